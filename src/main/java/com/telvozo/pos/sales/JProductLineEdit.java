/*
 * Modal Swing dialog that edits one ticket line: quantity, note, a percentage discount and the
 * line's chosen supplements, ingredients and, for menu products, dish products. showMessage finds
 * the owner window, builds the dialog and calls init, which copies the line and its three choice
 * lists, builds the UI through load and then blocks in setVisible until the dialog is disposed.
 * load queries DataLogicSales for the product's cartes, supplements and ingredients. For a menu,
 * carte buttons fill a product panel through loadProducts, and each product button calls
 * loadSupplement, which builds ingredient buttons and supplement group buttons that call
 * loadOption. Toggle buttons add or remove ItemOrderInfo entries in the copied lists, and
 * supplement toggles also move the working price; the OK and discount buttons set returnLine and
 * close the dialog.
 */
package com.telvozo.pos.sales;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.JFlowPanel;
import com.telvozo.data.gui.CustomJButton;
import com.telvozo.data.gui.OptionJButton;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.util.ThumbNailBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Both constructors are private, so showMessage is the only way to open this dialog, and it always
 * calls init on the new instance.
 */
public class JProductLineEdit extends javax.swing.JDialog {
	
/**
 * Value handed back by init once the modal dialog closes; it is null unless the OK button or a
 * discount button stores m_oLine here before disposing.
 */
private TicketLineInfo returnLine;
/**
 * Working copy of the edited line, made in init; the quantity, supplement-price and discount
 * handlers change it in place, and OK also writes the edited choice lists and note onto it.
 */
private TicketLineInfo m_oLine;

List<SupplementInfo> options=new ArrayList<>();
/**
 * Carte buttons and supplement-group buttons are kept so a click can first reset every sibling's
 * colour and then highlight only itself, like a radio group.
 */
List<JButton> btns, btnsOptions;
JPanel productPanel;
private JList<ProductInfoExt> jListProducts;
private JScrollPane m_jscrollProducts;
private JPanel panelSupplement;
/**
 * Copied choice lists; the toggle handlers search and edit these, and they are written back to
 * m_oLine only when OK is pressed.
 */
private List<ItemOrderInfo> listChoiceSupplement;
private List<ItemOrderInfo> listChoiceIngredient;
private List<ProductInfoExt> listProducts;
/**
 * Carte picked in the header; stays null for non-menu products, and that null switches every
 * choice lookup to match on the supplement id alone.
 */
private CarteOrderInfo currentCarte;
/**
 * Product last clicked in the product panel; set before loadSupplement runs so new choice entries
 * can be keyed by its id and name.
 */
private ProductInfoExt currentProduct;
private AppView app;
	protected DataLogicSales dlSales;
	protected JFlowPanel flowpanelProduct;
	protected ThumbNailBuilder tnbbutton ;
	protected JPanel jHeaderDialog;
	protected JPanel jDetail;
	protected JTabbedPane jTabbedPaneIngredient =new JTabbedPane();
	protected JPanel jPanelSupplement;
	protected JPanel jPanelIgredient;
	protected JScrollPane m_jscrollIngredients;
	protected JFlowPanel flowpanelIngredients;
	protected JScrollPane m_jscrollSupplement;
	protected JFlowPanel flowpanelSupplement;
	protected JScrollPane m_jscrollGroupSupplement;
	protected JFlowPanel flowpanelGroupSupplement;
	private JPanel jPanelCenter;
	private JPanel jPanelChangProduct;
	/**
	 * Toggles currentProduct in or out of listProducts; its icon shows whether the next click adds
	 * or removes.
	 */
	private JButton jbtnChangProduct;
	/**
	 * Button of currentProduct, recoloured when jbtnChangProduct toggles that product.
	 */
	private JButton jcurrentBtnProduct;
	private JPanel jPanelIngredients;
	private JPanel jBody;
	

/**
 * Used when the owner window found by getWindow is a Frame.
 */
private JProductLineEdit(java.awt.Frame parent, boolean modal) {
	super(parent, modal);
}

/**
 * Used when the owner window is a Dialog.
 */
private JProductLineEdit(java.awt.Dialog parent, boolean modal) {
	super(parent, modal);
}


/**
 * Runs once per dialog. initComponents must come first because load and the note field write to
 * the labels and text area it creates; load needs both dlSales and m_oLine, so those are set
 * before it. The tax check throws before anything is shown, so the caller gets a BasicException
 * and no dialog appears.
 */
private TicketLineInfo init(AppView app, TicketLineInfo oLine) throws BasicException {
	
	    initComponents();
	    jPanelIngredients=new JPanel();
	    jPanelIngredients.setLayout(new BorderLayout());
	    jBody=new JPanel();
	    jBody.setLayout(new BorderLayout());
	    
		this.app=app;
		// DataLogicSales is fetched from the application by its class name and is used for every
		// catalogue query in this dialog.
		dlSales=(DataLogicSales) app.getBean("com.telvozo.pos.forms.DataLogicSales");
	  	if (oLine.getTaxInfo() == null) {
				// The tax was not selected
				throw new BasicException(AppLocal.getIntString("message.cannotcalculatetaxes"));
			}
	  	
	  	
	  	// The three choice lists are copies of oLine's, so oLine is left as it was when the
	  	// dialog is closed. The toggle buttons edit these copies, and OK writes them onto m_oLine.
	  	listChoiceSupplement=new ArrayList<>(oLine.getListSupplements());
	  	listChoiceIngredient=new ArrayList<>(oLine.getListIngredients());
	  	listProducts=new ArrayList<>(oLine.getListProducts());
	  	// Debug trace of the products already chosen on the line, written to standard output.
	  	System.out.println("product selected");
	  	for (ProductInfoExt product : listProducts) {
			System.out.println("product : "+product.getName());
		}
	  	
		// The line is rebuilt from oLine, then its ID and note are set explicitly on the new copy.
		m_oLine = new TicketLineInfo(oLine);
		m_oLine.setID(oLine.getID());
		m_oLine.setNote(oLine.getNote());
		
		// The note field starts with the current note; OK reads the edited text back.
		jTextNote.setText(m_oLine.getNote());
		load();
	
		// Pressing Enter in the dialog triggers the OK button.
		getRootPane().setDefaultButton(m_jButtonOK);

	// Cleared before showing, so closing the window by its frame control returns null.
	returnLine = null;		
		
// Show the dialog		
		setVisible(true);      
		
		// Reached only after the modal dialog is disposed, so this returns whatever a button
		// handler stored, or null.
		return returnLine; 
}



/**
 * Walks up the parent chain to the first Frame or Dialog. Example: a button inside a panel inside
 * a frame returns the frame after two steps. A null parent, or a chain with neither type, ends
 * with a new hidden JFrame as owner.
 */
private static java.awt.Window getWindow(Component parent) {
	if (parent == null) {
		return new JFrame();
	} else if (parent instanceof java.awt.Frame || parent instanceof java.awt.Dialog) {
		return (java.awt.Window) parent;
	} else {
		return getWindow(parent.getParent());
	}
	
}


/**
 * getWindow only returns a Frame, a Dialog or a new JFrame, so when the window is not a Frame the
 * Dialog cast holds. The icon is read from a classpath resource, and an IOException from that read
 * reaches the caller.
 */
public static TicketLineInfo showMessage(java.awt.Component parent, AppView app ,TicketLineInfo oLine) throws BasicException, IOException {
	
	java.awt.Window window = getWindow(parent);

	JProductLineEdit myMsg;
	if (window instanceof java.awt.Frame) {
		myMsg = new JProductLineEdit((java.awt.Frame) window, true);
	} else {
		myMsg = new JProductLineEdit((java.awt.Dialog) window, true);
	}
	myMsg.setPreferredSize( new Dimension(1000,900));
	myMsg.setIconImage(ImageIO.read(JProductLineEdit.class.getClassLoader().getResourceAsStream("com/telvozo/images/favicon.png")));
	return myMsg.init(app,oLine);
}

	/**
	 * Fills the price and quantity labels, builds the scroll panes and the tab pane, then decides
	 * whether any choice panel is shown. The upper area is added only for a menu with at least one
	 * carte, or for a non-menu product with at least one supplement group or ingredient; otherwise
	 * the dialog shows only the note and the bottom bar. Example: a non-menu product with no
	 * supplements and two ingredients passes the test and shows the tabs.
	 */
	public void load() throws BasicException {       

		labelPrice.setText(Formats.CURRENCY.formatValue(m_oLine.getPrice()));
		// printMultiply gives the quantity text that follows the " x " prefix.
		labelQtt.setText(" x "+m_oLine.printMultiply());
		
		
		jPanelIngredients.setPreferredSize(new Dimension(800,380));
		flowpanelProduct=new JFlowPanel();
		m_jscrollProducts=new JScrollPane(flowpanelProduct);
		// No horizontal bar, and a vertical bar shown as needed and widened to 35 px. The same
		// settings repeat for the other panes below.
		m_jscrollProducts.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_jscrollProducts.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		m_jscrollProducts.getVerticalScrollBar().setPreferredSize(new Dimension(35, 35));
		
		flowpanelIngredients=new JFlowPanel();
		m_jscrollIngredients=new JScrollPane(flowpanelIngredients);
		m_jscrollIngredients.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_jscrollIngredients.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		m_jscrollIngredients.getVerticalScrollBar().setPreferredSize(new Dimension(35, 35));
		
		
		jPanelSupplement=new JPanel();
		jPanelSupplement.setLayout(new BorderLayout());
		flowpanelGroupSupplement=new JFlowPanel();
		m_jscrollGroupSupplement=new JScrollPane(flowpanelGroupSupplement);
		m_jscrollGroupSupplement.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_jscrollGroupSupplement.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		m_jscrollGroupSupplement.getVerticalScrollBar().setPreferredSize(new Dimension(35, 35));
		flowpanelSupplement=new JFlowPanel();
		m_jscrollSupplement=new JScrollPane(flowpanelSupplement);
		m_jscrollSupplement.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_jscrollSupplement.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		m_jscrollSupplement.getVerticalScrollBar().setPreferredSize(new Dimension(35, 35));
		// The supplement tab keeps group buttons in a narrow column on the leading side and the
		// items of the chosen group in the centre.
		m_jscrollGroupSupplement.setPreferredSize(new Dimension(200,35));
		jPanelSupplement.add(m_jscrollGroupSupplement, BorderLayout.BEFORE_LINE_BEGINS);
		jPanelSupplement.add(m_jscrollSupplement, BorderLayout.CENTER);
		
		// Tab titles are fixed strings rather than localized ones.
		jTabbedPaneIngredient.addTab("Supplements", jPanelSupplement);
		jTabbedPaneIngredient.addTab("Ingredients", m_jscrollIngredients);
		
		
		jHeaderDialog=new JPanel();
		jHeaderDialog.setLayout(new FlowLayout());
		jHeaderDialog.setPreferredSize(new Dimension(800,50));
		  	// Thumbnails are sized 48 by 48 with a classpath image path; loadProducts uses this
		  	// builder to scale product pictures.
		  	tnbbutton =new ThumbNailBuilder(48, 48,"com/telvozo/images/package.png");
		        
		        // All four queries are keyed by the line's product id; prod then decides the menu
		        // or non-menu layout.
		        List<CarteOrderInfo> plats=dlSales.getCartesByItem(m_oLine.getProductID());
		        ProductInfoExt prod=dlSales.getProductInfoById(m_oLine.getProductID());
		        List<SupplementInfo> optionsTmp=dlSales.getSupplementsByProduct(prod.getID());
		        List<SupplementItemInfo> ingredientsTmp=dlSales.getIngredientsByProducts(prod.getID());
		        jPanelCenter=new JPanel();
		        jPanelCenter.setLayout(new BorderLayout());
		        jPanelChangProduct=new JPanel();
		        jbtnChangProduct=new JButton();
		        
		        
		         jPanelChangProduct.setLayout(new BorderLayout());
		         jPanelChangProduct.setPreferredSize(new Dimension(50,70));
		         jbtnChangProduct.setPreferredSize(new Dimension(50,40));
		         jPanelChangProduct.add(jbtnChangProduct,BorderLayout.NORTH );
		         
		         // Looks up currentProduct in listProducts by ID and adds it when absent or
		         // removes it when present, recolouring its button and swapping the icon. This
		         // button sits in jPanelCenter, which is hidden until loadSupplement shows it
		         // after a product click, so currentProduct and jcurrentBtnProduct are already set
		         // when it can be pressed.
		         jbtnChangProduct.addActionListener(new ActionListener() {
		            @Override
		            public void actionPerformed(java.awt.event.ActionEvent ae) {
		                // The search keeps the last matching index, and remove takes out only that
		                // one entry.
		                int foundProduct=-1;
						for(int i=0;i<listProducts.size();i++)
		                	 if(listProducts.get(i).getID()==currentProduct.getID())
		                		 foundProduct=i;
		                if(foundProduct==-1)
		                {
		                	jcurrentBtnProduct.setBackground(new Color(34, 167, 240));
		               	 	listProducts.add(currentProduct);
		               	 	jbtnChangProduct.setIcon(new ImageIcon(getClass().getResource("/com/telvozo/images/editdelete.png")));
		                }
		                else
		                {
		                	listProducts.remove(foundProduct);
		                	jcurrentBtnProduct.setBackground(new Color(137, 196, 244));
		                	jbtnChangProduct.setIcon(new ImageIcon(getClass().getResource("/com/telvozo/images/add.png")));
		                }
		           }
		        });
		          
		  // Menu products need at least one carte and other products need at least one supplement
		  // group or ingredient before the choice area is built.
		  if((prod.isMenu()&&plats.size()>0)||(!prod.isMenu()&&(optionsTmp.size()>0||ingredientsTmp.size()>0))) {     
		    
		// JDialog.add places the panel in the content pane, above the note area and bottom bar
		// that initComponents placed at CENTER and PAGE_END.
		add(jPanelIngredients, BorderLayout.NORTH);
       // Both are cleared so choices made before a carte and product are picked fall into the
       // match-by-supplement-id-only path.
       currentCarte=null;
       currentProduct=null;
       btns = new ArrayList<>();
       btnsOptions=new ArrayList<>();
           panelSupplement = new JPanel();
           panelSupplement.setLayout(new BorderLayout());
           if(prod.isMenu()) {
           try {
        	 
				jHeaderDialog.removeAll();
            	
		           // One header button per carte; each listener captures its own carte and button.
		           for (CarteOrderInfo plat : plats) {                  
		           JButton btn=new JButton();
		                    btn.applyComponentOrientation(getComponentOrientation());
		                    btn.setFocusPainted(false);
		                    btn.setFocusable(true);
		                    btn.setRequestFocusEnabled(true);
		                    btn.setPreferredSize(new Dimension(150, 50));
		                    
		                    btn.setHorizontalAlignment(SwingConstants.CENTER);
		                    btn.setHorizontalTextPosition(SwingConstants.CENTER);
		                    btn.setVerticalTextPosition(SwingConstants.CENTER);
		                    btn.setText(plat.getName());
		                    btn.setMargin(new Insets(2, 2, 2, 2));
		                    btn.setContentAreaFilled(true);
		                    btn.setBorderPainted(false);
		                    btn.setOpaque(true);
		                    btn.setRolloverEnabled(true);
		                    btn.setForeground(Color.BLACK);
		                    btn.setBackground(new Color(220, 220, 220));
		                    
		                    btns.add(btn);
		                    btn.addActionListener(new java.awt.event.ActionListener() {
		                        @Override
		                        public void actionPerformed(java.awt.event.ActionEvent evt) {
		                        	try {
		                        
		                        // Resets all carte buttons, hides the tabs until a product is
		                        // picked in the new carte, then loads that carte's products and
		                        // highlights the clicked button.
		                        for (JButton btn1 : btns) {
									btn1.setForeground(Color.BLACK);
		                            btn1.setBackground(new Color(220, 220, 220));
		                        }
		                        jPanelCenter.setVisible(false);
		                        // Set before loadProducts so later choices are keyed by this
		                        // carte's id.
		                        currentCarte=plat;
		                        loadProducts(plat.getId());
		                  
		                        btn.setBackground(Color.orange);
		                        	}
		                        	catch(BasicException e)
		                            {
		        						// A failed product query is logged and the dialog stays
		        						// open with whatever was built.
		        						Logger.getLogger(JPanelTicket.class.getName()).log(Level.SEVERE, null, e);
		                            }
		                        }
		                    });
		           jHeaderDialog.add(btn);  
		           
		           }
		           // The first carte is preselected; plats.get(0) cannot fail here because a menu
		           // reaches this branch only with at least one carte.
		           jPanelCenter.setVisible(false);
		           jHeaderDialog.revalidate();
					jHeaderDialog.repaint();
					jHeaderDialog.setBackground(new java.awt.Color(119, 136, 153));
					jHeaderDialog.setOpaque(true);
					currentCarte=plats.get(0);
		           loadProducts(plats.get(0).getId());
					btns.get(0).setBackground(Color.orange);
		            } catch (BasicException e) {
		      				Logger.getLogger(JPanelTicket.class.getName()).log(Level.SEVERE, null, e);
		               }
           // Menu layout: carte header on top, then the product panel, then the tabs with the
           // change-product button at the trailing edge.
           jPanelIngredients.add(jHeaderDialog,BorderLayout.NORTH);
           m_jscrollProducts.setPreferredSize(new Dimension(400,80));
           jBody.add(m_jscrollProducts,BorderLayout.NORTH);
  	     jPanelCenter.add(jTabbedPaneIngredient,BorderLayout.CENTER);
  	     
	     jPanelCenter.add(jPanelChangProduct,BorderLayout.AFTER_LINE_ENDS);
  	     
  	     jBody.add(jPanelCenter,BorderLayout.CENTER);
  	     
  	   jPanelIngredients.add(jBody,BorderLayout.CENTER);
  	     }
           else
           {
               // Non-menu layout shows only the tabs; loadSupplement gets menu false and no
               // product button, and currentCarte stays null, so choices are stored with -1 carte
               // and product ids.
               jPanelIngredients.add(jTabbedPaneIngredient,BorderLayout.CENTER);
        		try {
   					
        		loadSupplement(prod,false,null);
					
   				} catch (BasicException ex) {
   					Logger.getLogger(JPanelTicket.class.getName()).log(Level.SEVERE, null, ex);
   				}
           }
           }
	    }
	
	
	
  /**
   * Rebuilds the product panel for one carte. Each button is pre-shaded when a product with the
   * same ID is already in listProducts, and gets a thumbnail when a picture file exists under the
   * user's home folder.
   */
  private void loadProducts(int id) throws BasicException {
		List<ProductInfoExt> itemsPlat = dlSales.getProductsByPlat(id);
      
		flowpanelProduct.removeAll();
		for (ProductInfoExt productInfoExt : itemsPlat) {
			CustomJButton btn = new CustomJButton(productInfoExt.getName(),null,150,60,new Color(137, 196, 244),Color.BLACK);
			btn.create();
      btn.setMargin(new Insets(2, 2, 2, 2));
      
			btn.setHorizontalAlignment(SwingConstants.CENTER);
			btn.setHorizontalTextPosition(SwingConstants.RIGHT);
			btn.setVerticalTextPosition(SwingConstants.CENTER);
			// Here found is only a flag set to 1 on any match, not an index.
			int found=-1;
			for(int i=0;i<listProducts.size();i++)
				if(listProducts.get(i).getID()==productInfoExt.getID())
					found=1;
				if(found==1)
					 btn.setBackground(new Color(34, 167, 240));
			

			if (productInfoExt.getPath() != null) {
				// The picture path is relative to images/products in the user's home folder; a
				// missing file leaves the button without an icon, and a read failure is logged.
				File image = new File(new File(System.getProperty("user.home")), "images/products/" + productInfoExt.getPath());

				if (image.exists()) {
					try {

						btn.setIcon(new ImageIcon(tnbbutton.getThumbNail(ImageIO.read(image))));

					} catch (IOException ex) {
						Logger.getLogger(JItemsTab.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

			}
			// currentProduct and jcurrentBtnProduct are set before loadSupplement, which reads
			// them to key choices and to update the change-product icon.
			btn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent ae) {
					currentProduct=productInfoExt;
					jcurrentBtnProduct=btn;
					try {
					
						loadSupplement(productInfoExt,true,btn);
						
						
					} catch (BasicException ex) {
						Logger.getLogger(JPanelTicket.class.getName()).log(Level.SEVERE, null, ex);
					}
				
				}
			});
			
			flowpanelProduct.add(btn);
		
		}
		
		
		
		// Needed after removeAll and add so the panel lays out and paints the new buttons.
		flowpanelProduct.validate();
		flowpanelProduct.repaint();
		
		
		
}

/**
 * Rebuilds the ingredient tab and the supplement group column for one product and preselects its
 * first group. If the product has neither, a menu product is toggled in listProducts straight away
 * and the tabs are hidden; otherwise the tabs are shown and, for a menu, the change-product icon
 * reflects whether the product is already chosen.
 */
private void loadSupplement(ProductInfoExt product,boolean menu,JButton btnProduct)throws BasicException{
	
		
		List<SupplementItemInfo> ingredients=dlSales.getIngredientsByProducts(product.getID());
		flowpanelIngredients.removeAll();
		
		for (SupplementItemInfo ingredient : ingredients) {
		   	CustomJButton btn = new CustomJButton(ingredient.getName(),null,150,50,new Color(137, 196, 244),Color.BLACK);
		   	btn.create();
		          btn.setMargin(new Insets(2, 2, 2, 2));
		          
		   	btn.setHorizontalAlignment(SwingConstants.CENTER);
		   	btn.setHorizontalTextPosition(SwingConstants.RIGHT);
		   	btn.setVerticalTextPosition(SwingConstants.CENTER);
		   	// Pre-shading rule: with a carte, an entry must match carte id, product id and
		   	// ingredient id; without one, only the ingredient id. Example: ingredient 7 chosen for
		   	// product 3 in carte 1 does not shade the button for product 4 in that carte.
		   	int found=-1;
				 for(int i=0;i<listChoiceIngredient.size();i++)
						 if(currentCarte!=null)
						 {
			 				 if((listChoiceIngredient.get(i).getIdCarte()==currentCarte.getId())&&(listChoiceIngredient.get(i).getIdProduct()==currentProduct.getID())&&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD()))
				 	 				found=i;
						 }
						 else
						 {
							 if(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())
					 				 found=i;
						 }
						// One colour marks not chosen and the other marks chosen; the click
						// handler swaps between the same two colours.
						if(found==-1)
						   	btn.setBackground(new Color(129, 207, 224));
						else
						   	btn.setBackground(new Color(89, 171, 227));

		   	btn.addActionListener(new java.awt.event.ActionListener() {
		   		@Override
		   		public void actionPerformed(java.awt.event.ActionEvent ae) {
		   			// The search is repeated at click time because the list may have changed since
		   			// the button was built; the last matching index is kept.
		   			int found=-1;
		   			 for(int i=0;i<listChoiceIngredient.size();i++)
		   					 if(currentCarte!=null)
		   					 {
		   		 				 if((listChoiceIngredient.get(i).getIdCarte()==currentCarte.getId())&&(listChoiceIngredient.get(i).getIdProduct()==currentProduct.getID())&&(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD()))
		   			 	 				found=i;
		   					 }
		   					 else
		   					 {
		   						 if(listChoiceIngredient.get(i).getSupplement()==ingredient.getiD())
		   				 				 found=i;
		   					 }
		   			if(found==-1)
		   					{
		   					   	
		   							// Entries made under a carte carry carte and product ids and
		   							// names; without a carte they carry -1 ids and null names,
		   							// matching the lookup above.
		   							if(currentCarte!=null)
		   							listChoiceIngredient.add(new ItemOrderInfo(currentCarte.getId(),currentProduct.getID(),ingredient.getiD(),ingredient.getName(),currentProduct.getName(),currentCarte.getName()));
		   							else
		   							listChoiceIngredient.add(new ItemOrderInfo(-1,-1,ingredient.getiD(),ingredient.getName(),null,null));
		   						   	btn.setBackground(new Color(89, 171, 227));
		   					}
		   					else
		   					{
		   						   	btn.setBackground(new Color(129, 207, 224));
		   						   	// Ingredient toggles change only the choice list, never the
		   						   	// line price.
		   						   	listChoiceIngredient.remove(found);
		   					}
		   				
		   }				
		   	});
		   flowpanelIngredients.add(btn);
	       
		}
		flowpanelIngredients.revalidate();
		flowpanelIngredients.repaint();
		 
				// Local list of supplement groups for this product.
				List<SupplementInfo> options=dlSales.getSupplementsByProduct(product.getID());
		flowpanelGroupSupplement.removeAll();
		// Cleared so the radio-style reset below covers only this product's group buttons.
		btnsOptions.clear();	
		for (SupplementInfo groupeOption : options) {
				   CustomJButton btn = new CustomJButton(groupeOption.getName(),null,150,50,new Color(137, 196, 244),Color.BLACK);
				          btn.create();
				          btn.setMargin(new Insets(2, 2, 2, 2));
				          
				     	
				    btn.setHorizontalAlignment(SwingConstants.CENTER);
				   	btn.setHorizontalTextPosition(SwingConstants.RIGHT);
				   	btn.setVerticalTextPosition(SwingConstants.CENTER);
				   btnsOptions.add(btn);
				        	
				        	btn.addActionListener(new java.awt.event.ActionListener() {
				        		@Override
				        		public void actionPerformed(java.awt.event.ActionEvent ae) {
				        	   // The loop variable hides the outer button only inside the loop;
				        	   // after it, btn is again the clicked group button, which is then
				        	   // highlighted.
				        	   for (JButton btn : btnsOptions) {
				        		   btn.setBackground(new Color(137, 196, 244));
				        	   }
				        		   btn.setBackground(new Color(52, 152, 219));
				        	
				        		 	try {
				   							loadOption(groupeOption.getiD());
				   						} catch (BasicException ex) {
				   							Logger.getLogger(JPanelTicket.class.getName()).log(Level.SEVERE, null, ex);
				   						}
				        					}				
				        	});
				        	  flowpanelGroupSupplement.add(btn);
				}
				flowpanelGroupSupplement.revalidate();
				flowpanelGroupSupplement.repaint();
				 
				// The first group is opened and highlighted so the item panel is never empty when
				// groups exist.
				if(options.size()>0)
				{
                loadOption(options.get(0).getiD());
				btnsOptions.get(0).setBackground(new Color(52, 152, 219));
			}
			   // Reached for menu products with nothing to choose, where clicking the product
			   // toggles it directly; btnProduct is non-null here because menu calls pass the
			   // clicked button.
			   if((options.size()<=0)&&(ingredients.size()<=0)){
				   if(menu)
				   {
				    int foundProduct=-1;
					
             for(int i=0;i<listProducts.size();i++)
           	  if(listProducts.get(i).getID()==product.getID())
              		 foundProduct=i;
               if(foundProduct==-1)
               {
            	   // Same toggle as the change-product button: added and shaded when absent,
            	   // removed and reset when present.
            	   btnProduct.setBackground(new Color(34, 167, 240));
               	 	listProducts.add(product);
              }
               else
               {
              	 	listProducts.remove(foundProduct);
               	btnProduct.setBackground(new Color(137, 196, 244));
              }
			    for (ProductInfoExt productInfoExt : listProducts) {
					
			    	System.out.println("procuct : "+productInfoExt);
				}
				   }
                   // With nothing to choose, the tabs and change-product button stay hidden.
                   jPanelCenter.setVisible(false);
			   }
			   
			   else
				   {
				   jPanelCenter.setVisible(true);
				   
				   if(menu)
					{
					     // foundProduct is only a flag here; the icon shows remove when
					     // currentProduct is chosen and add when it is not.
					     int foundProduct=-1;
							
							for(int i=0;i<listProducts.size();i++)
			                  	 if(listProducts.get(i).getID()==currentProduct.getID())
			                  		 foundProduct=1;
			                    if(foundProduct==1)
			                    {         	
			                   	 	jbtnChangProduct.setIcon(new ImageIcon(getClass().getResource("/com/telvozo/images/editdelete.png")));
			                    }
			                    else
			                    {
			                    	jbtnChangProduct.setIcon(new ImageIcon(getClass().getResource("/com/telvozo/images/add.png")));
			                    }
					}
				   }
	}
/**
 * Rebuilds the item buttons for one supplement group. Items are pre-shaded by the same carte,
 * product and supplement matching rule as ingredients. Building buttons never changes the price;
 * only clicks do.
 */
public void loadOption(int id) throws BasicException {
	List<SupplementItemInfo> optionsItem = dlSales.getSuppelementsItem(id);
   
	flowpanelSupplement.removeAll();
	for (SupplementItemInfo supplement : optionsItem) {
		// OptionJButton also receives the supplement price.
		OptionJButton btn = new OptionJButton(supplement.getName(),null,150,50,new Color(137, 196, 244),Color.BLACK,supplement.getPrice());
		btn.create();
       btn.setMargin(new Insets(2, 2, 2, 2));
   btn.setHorizontalAlignment(SwingConstants.CENTER);
   btn.setHorizontalTextPosition(SwingConstants.RIGHT);
   btn.setVerticalTextPosition(SwingConstants.CENTER);
   int found=-1;
		 for(int i=0;i<listChoiceSupplement.size();i++)
				 if(currentCarte!=null)
				 {
	 				 if((listChoiceSupplement.get(i).getIdCarte()==currentCarte.getId())&&(listChoiceSupplement.get(i).getIdProduct()==currentProduct.getID())&&(listChoiceSupplement.get(i).getSupplement()==supplement.getiD()))
		 	 				found=i;
				 }
				 else
				 {
					 if(listChoiceSupplement.get(i).getSupplement()==supplement.getiD())
			 				 found=i;
				 }
				if(found==-1)
				   	btn.setBackground(new Color(129, 207, 224));
				else
				   	btn.setBackground(new Color(89, 171, 227));

   	btn.addActionListener(new ActionListener() {
   		
   		@Override
   		public void actionPerformed(java.awt.event.ActionEvent ae) {
   			// Search is repeated at click time; found ends as the last matching index or -1.
   			int found=-1;
   			 for(int i=0;i<listChoiceSupplement.size();i++)
   					 if(currentCarte!=null)
   					 {
   		 				 if((listChoiceSupplement.get(i).getIdCarte()==currentCarte.getId())&&(listChoiceSupplement.get(i).getIdProduct()==currentProduct.getID())&&(listChoiceSupplement.get(i).getSupplement()==supplement.getiD()))
   			 	 				found=i;
   					 }
   					 else
   					 {
   						 if(listChoiceSupplement.get(i).getSupplement()==supplement.getiD())
   				 				 found=i;
   					 }
   			if(found==-1)
   					{
   					   	
   							if(currentCarte!=null)
   							listChoiceSupplement.add(new ItemOrderInfo(currentCarte.getId(),currentProduct.getID(),supplement.getiD(),supplement.getName(),currentProduct.getName(),currentCarte.getName()));
   							else
   							listChoiceSupplement.add(new ItemOrderInfo(-1,-1,supplement.getiD(),supplement.getName(),null,null));
   						   	btn.setBackground(new Color(89, 171, 227));
   						   // Selecting adds the supplement price to the working line price.
   						   // Example: a price of 10.00 with a 1.50 supplement becomes 11.50, and
   						   // deselecting brings it back to 10.00.
   						   m_oLine.setPrice(m_oLine.getPrice()+supplement.getPrice());
   						labelPrice.setText(Formats.CURRENCY.formatValue(m_oLine.getPrice()));
   					}
   					else
   					{
   						   	btn.setBackground(new Color(129, 207, 224));
   						   	// The entry is removed by index before the price is reduced, so the
   						   	// list and the label change together.
   						   	listChoiceSupplement.remove(found);
   						   m_oLine.setPrice(m_oLine.getPrice()-supplement.getPrice());
   						labelPrice.setText(Formats.CURRENCY.formatValue(m_oLine.getPrice()));
   					}
   				
   }				
   	});
   flowpanelSupplement.add(btn);
       
	}
	flowpanelSupplement.revalidate();
	flowpanelSupplement.repaint();
	 
	}


/**
 * List cell renderer for SupplementItemInfo values; it sets a highlight background when listChoice
 * holds an entry matching the cell under the same carte and product rule as the buttons.
 */
private class SmallOptionRenderer extends DefaultListCellRenderer {
		
	
	
	private final List<ItemOrderInfo> listChoice;
	private final CarteOrderInfo currentCarte;
	private final ProductInfoExt currentProduct;
	
	public SmallOptionRenderer(List<ItemOrderInfo> listChoice,CarteOrderInfo currentCarte,ProductInfoExt currentProduct) {
		this.listChoice = listChoice;
		this.currentCarte=currentCarte;
		this.currentProduct=currentProduct;
		
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The superclass is given null so it only applies selection and focus styling; the text is
		// set from the item's name afterwards.
		super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
		SupplementItemInfo ingredient = (SupplementItemInfo) value;
				
			int foundSupplement=-1;
			for(ItemOrderInfo choice:listChoice)
				 {
				if(currentCarte!=null)
				 {
					 if((choice.getIdCarte()==currentCarte.getId())&&(choice.getIdProduct()==currentProduct.getID())&&(choice.getSupplement()==ingredient.getiD()))
							 foundSupplement=1;
				 }else
				 {
					 if((choice.getSupplement()==ingredient.getiD()))
							 foundSupplement=1;
				 }
					
				}
			if(foundSupplement==1)
				 this.setBackground(new Color(135, 206, 250));
			setText(ingredient.getName());
		return this;
	}


}

/**
 * List cell renderer for SupplementItemInfo values; it sets its background only when listChoice
 * holds no entry matching the cell under the carte and product rule.
 */
private class SmallIngredientRenderer extends DefaultListCellRenderer {
	
	
	
	private final List<ItemOrderInfo> listChoice;
	private final CarteOrderInfo currentCarte;
	private final ProductInfoExt currentProduct;
	public SmallIngredientRenderer(List<ItemOrderInfo> listChoice,CarteOrderInfo currentCarte, ProductInfoExt currentProduct) {
		this.listChoice = listChoice;
		this.currentCarte=currentCarte;
		this.currentProduct=currentProduct;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The superclass is given null for styling only; the item's name becomes the text below.
		super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
		SupplementItemInfo ingredient = (SupplementItemInfo) value;
			int foundIngredient=-1;
			for(ItemOrderInfo choice:listChoice)
				 {
				if(currentCarte!=null)
				 {
					 if((choice.getIdCarte()==currentCarte.getId())&&(choice.getIdProduct()==currentProduct.getID())&&(choice.getSupplement()==ingredient.getiD()))
							 foundIngredient=1;
				 }else
				 {
					 if((choice.getSupplement()==ingredient.getiD()))
							 foundIngredient=1;
				 }
					
				}
			if(foundIngredient==-1)
				 this.setBackground(new Color(135, 206, 250));
			
			setText(ingredient.getName());
		return this;
	}


}

  /**
   * Read-only list model over a list kept by reference; it fires no change events, so later edits
   * to that list are not announced to a JList.
   */
  private class CategoriesListModel extends AbstractListModel {
     
    private final List m_aCategories;          
    
    public CategoriesListModel(List aCategories) {
        m_aCategories = aCategories;                
    }
    @Override
	public int getSize() {
        return m_aCategories.size();
    }    
    @Override
	public Object getElementAt(int i) {
        return m_aCategories.get(i);
    }            
}


	
/**
 * Builds the bottom bar and note area and must run before load, which writes to labelPrice and
 * labelQtt. The bottom panel holds the discount row on top, OK with the price label in the centre
 * and the quantity controls at the trailing edge; the note label and text area fill the centre.
 */
private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        labelQtt = new javax.swing.JLabel();
        
        
        increaseQtt= new javax.swing.JButton();
        decreaseQtt= new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        m_jButtonOK = new javax.swing.JButton();
        labelPrice = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        discount5 = new javax.swing.JButton();
        discount10 = new javax.swing.JButton();
        discount15 = new javax.swing.JButton();
        discount50 = new javax.swing.JButton();
        offert = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();

        // Closing by the window control disposes the dialog, which ends the modal wait in init
        // with returnLine still null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(AppLocal.getIntString("label.editline"));
        // setSize at the end sets the actual window size; this preferred size matches the one
        // showMessage sets.
        setPreferredSize(new java.awt.Dimension(1000, 900));

        jPanel1.setPreferredSize(new java.awt.Dimension(156, 80));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(200, 10));
        jPanel6.setLayout(new java.awt.GridLayout(1, 0));

        labelQtt.setBackground(new java.awt.Color(78, 205, 196));
        labelQtt.setForeground(new java.awt.Color(255, 255, 255));
        labelQtt.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelQtt.setOpaque(true);
        jPanel6.add(labelQtt);

        increaseQtt.setBackground(new java.awt.Color(78, 205, 196));
        increaseQtt.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        increaseQtt.setForeground(new java.awt.Color(255, 255, 255));
        increaseQtt.setText("+");
        increaseQtt.setBorderPainted(false);
        increaseQtt.setFocusPainted(false);
        increaseQtt.setRequestFocusEnabled(false);
        increaseQtt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                increaseQttActionPerformed(evt);
            }
        });
        jPanel6.add(increaseQtt);

        decreaseQtt.setBackground(new java.awt.Color(78, 205, 196));
        decreaseQtt.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        decreaseQtt.setForeground(new java.awt.Color(255, 255, 255));
        decreaseQtt.setText("-");
        decreaseQtt.setBorderPainted(false);
        decreaseQtt.setFocusPainted(false);
        decreaseQtt.setRequestFocusEnabled(false);
        decreaseQtt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                decreaseQttActionPerformed(evt);
            }
        });
        jPanel6.add(decreaseQtt);

        jPanel1.add(jPanel6, java.awt.BorderLayout.LINE_END);

        jPanel7.setLayout(new java.awt.BorderLayout());

        m_jButtonOK.setBackground(new java.awt.Color(78, 205, 196));
        m_jButtonOK.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jButtonOK.setForeground(new java.awt.Color(255, 255, 255));
        m_jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/ok.png"))); // NOI18N
        m_jButtonOK.setText("Mettre à jour");
        m_jButtonOK.setBorderPainted(false);
        m_jButtonOK.setFocusPainted(false);
        m_jButtonOK.setMargin(new java.awt.Insets(8, 16, 8, 16));
        m_jButtonOK.setRequestFocusEnabled(false);
        m_jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jButtonOKActionPerformed(evt);
            }
        });
        jPanel7.add(m_jButtonOK, java.awt.BorderLayout.CENTER);

        labelPrice.setBackground(new java.awt.Color(78, 205, 196));
        labelPrice.setForeground(new java.awt.Color(255, 255, 255));
        labelPrice.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelPrice.setOpaque(true);
        labelPrice.setPreferredSize(new java.awt.Dimension(100, 14));
        jPanel7.add(labelPrice, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 40));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(350, 10));
        jPanel4.setLayout(new java.awt.GridLayout(1, 0));

        discount5.setBackground(new java.awt.Color(78, 205, 196));
        discount5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        discount5.setForeground(new java.awt.Color(255, 255, 255));
        discount5.setText("-5%");
        discount5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(255, 255, 255)));
        discount5.setFocusPainted(false);
        discount5.setRequestFocusEnabled(false);
        discount5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discount5ActionPerformed(evt);
            }
        });
        jPanel4.add(discount5);

        discount10.setBackground(new java.awt.Color(78, 205, 196));
        discount10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        discount10.setForeground(new java.awt.Color(255, 255, 255));
        discount10.setText("-10%");
        discount10.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(255, 255, 255)));
        discount10.setFocusPainted(false);
        discount10.setRequestFocusEnabled(false);
        discount10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discount10ActionPerformed(evt);
            }
        });
        jPanel4.add(discount10);

        discount15.setBackground(new java.awt.Color(78, 205, 196));
        discount15.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        discount15.setForeground(new java.awt.Color(255, 255, 255));
        discount15.setText("-15%");
        discount15.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(255, 255, 255)));
        discount15.setFocusPainted(false);
        discount15.setRequestFocusEnabled(false);
        discount15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discount15ActionPerformed(evt);
            }
        });
        jPanel4.add(discount15);

        discount50.setBackground(new java.awt.Color(78, 205, 196));
        discount50.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        discount50.setForeground(new java.awt.Color(255, 255, 255));
        discount50.setText("-50%");
        discount50.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(255, 255, 255)));
        discount50.setFocusPainted(false);
        discount50.setRequestFocusEnabled(false);
        discount50.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discount50ActionPerformed(evt);
            }
        });
        jPanel4.add(discount50);

        offert.setBackground(new java.awt.Color(78, 205, 196));
        offert.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        offert.setForeground(new java.awt.Color(255, 255, 255));
        offert.setText("Offert");
        offert.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(255, 255, 255)));
        offert.setFocusPainted(false);
        offert.setRequestFocusEnabled(false);
        offert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                offertActionPerformed(evt);
            }
        });
        jPanel4.add(offert);

        jPanel3.add(jPanel4, java.awt.BorderLayout.LINE_END);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jLabel1.setText("Ajouter Note");
        jLabel1.setPreferredSize(new java.awt.Dimension(900, 14));
        jPanel2.add(jLabel1);

        jScrollPane1.setPreferredSize(new java.awt.Dimension(900, 50));

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jTextNote.setPreferredSize(new java.awt.Dimension(800, 40));
        jScrollPane1.setViewportView(jTextNote);

        jPanel2.add(jScrollPane1);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Centres the dialog on the screen, since null is passed as the reference component.
        setSize(new java.awt.Dimension(969, 576));
        setLocationRelativeTo(null);
    }                      
  

    /**
     * The only handler that writes the three edited choice lists and the note onto m_oLine; the
     * lists are handed over as they are, then the line is returned through returnLine.
     */
    private void m_jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {                                            
        for (ProductInfoExt productInfoExt : listProducts) {
			
	    	System.out.println("product name : "+productInfoExt);
		}
      m_oLine.setListIngredients(listChoiceIngredient); 	
      m_oLine.setListSupplements(listChoiceSupplement);
      m_oLine.setListProducts(listProducts);
      m_oLine.setNote(jTextNote.getText());
	  returnLine=m_oLine;  
	  dispose();
	
    }                                           

    /**
     * Buttons and labels created in initComponents and updated by load and the price and quantity
     * handlers.
     */
    private javax.swing.JButton m_jButtonOK;
    private javax.swing.JLabel labelPrice;
    private javax.swing.JLabel labelQtt;

    /**
     * No upper bound; each click adds one and refreshes the quantity label.
     */
    private void increaseQttActionPerformed(java.awt.event.ActionEvent evt) {
    	 m_oLine.setMultiply(m_oLine.getMultiply()+1);
    	 labelQtt.setText(" x "+m_oLine.printMultiply());
    }

    /**
     * Quantity never drops below 1; at 1 the click does nothing.
     */
    private void decreaseQttActionPerformed(java.awt.event.ActionEvent evt) {
      if(m_oLine.getMultiply()>1)
      {
    	 m_oLine.setMultiply(m_oLine.getMultiply()-1);
    	 labelQtt.setText(" x "+m_oLine.printMultiply());
      }
    
    }

    /**
     * The discount is a share of the current working price, so supplement changes made earlier
     * count. Example: a price of 20.00 gives a discount of 1.00. The line is returned and the
     * dialog closes at once, without this handler writing the choice lists or note.
     */
    private void discount5ActionPerformed(java.awt.event.ActionEvent evt) {
   	 m_oLine.setDiscount(5*m_oLine.getPrice()/100);
   	 returnLine=m_oLine;
   	 dispose();
 }

    /**
     * Same flow as the 5% button at ten percent; a price of 20.00 gives 2.00.
     */
    private void discount10ActionPerformed(java.awt.event.ActionEvent evt) {
   	 m_oLine.setDiscount(10*m_oLine.getPrice()/100);
   	 returnLine=m_oLine;
   	 dispose();
  }


    /**
     * Same flow at fifteen percent; a price of 20.00 gives 3.00.
     */
    private void discount15ActionPerformed(java.awt.event.ActionEvent evt) {
   	 m_oLine.setDiscount(15*m_oLine.getPrice()/100);
   	 returnLine=m_oLine;
   	 dispose();
   }

    /**
     * Same flow at fifty percent; a price of 20.00 gives 10.00.
     */
    private void discount50ActionPerformed(java.awt.event.ActionEvent evt) {
   	 m_oLine.setDiscount(50*m_oLine.getPrice()/100);
   	 returnLine=m_oLine;
   	 dispose();
   }

    /**
     * Discount equals the full working price, so a price of 20.00 gives a discount of 20.00; the
     * line is returned at once.
     */
    private void offertActionPerformed(java.awt.event.ActionEvent evt) {
   	 m_oLine.setDiscount(100*m_oLine.getPrice()/100);
   	 returnLine=m_oLine;
   	 dispose();
   }

    /**
     * Components created in initComponents; the discount and quantity buttons are wired to the
     * handlers above.
     */
    private javax.swing.JButton decreaseQtt;
    private javax.swing.JButton discount10;
    private javax.swing.JButton discount15;
    private javax.swing.JButton discount5;
    private javax.swing.JButton discount50;
    private javax.swing.JButton increaseQtt;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JButton offert;


}
