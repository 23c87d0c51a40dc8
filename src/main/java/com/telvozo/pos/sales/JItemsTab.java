package com.telvozo.pos.sales;

import javax.swing.JPanel;

/** Placeholder for the sales screen's tab of catalogue items; the line editor only names its logger after it. */
public class JItemsTab extends JPanel {
}
