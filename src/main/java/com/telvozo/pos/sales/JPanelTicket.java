package com.telvozo.pos.sales;

import javax.swing.JPanel;

/**
 * Placeholder for the sales panel, from which the point of sale opens the line editor. The editor
 * only needs it as its parent component and for its logger's name.
 */
public class JPanelTicket extends JPanel {
}
