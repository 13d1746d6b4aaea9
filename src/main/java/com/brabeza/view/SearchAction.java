package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs a search for the text typed into the main window's search field.
 */  
class SearchAction extends AbstractAction {
    private final MainFrame owner;

    SearchAction(MainFrame owner, String text, Icon icon) {
	    super(text, icon);
	    this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		
	    // Warn if no database has been loaded
	    if (null == MainFrame.database) { Dialogs.showStatus(labels[1]); return; }
    	
        MainFrame.beginRefresh();
    	String userStr = MainFrame.searchField.getText();
    	// If user has typed something cause search to happen
    	if (userStr.length() > 0) {            	
            // Strip commas and quotes
        	String words = (userStr.replace(',', ' ').replace('"', ' ')).trim();
    		            	
            // Selected search type
        	int typeIndex = owner.searchTypeCombo.getSelectedIndex();
        	
            MainFrame.setSearchManager(MainFrame.database.getSearchManager());
            
            // Run the search
            boolean showHidden = AppSettings.get(labels[0]).equals("");
        	Vector searchHits = MainFrame.getSearchManager().search(words, typeIndex, showHidden);            	
            
            if (searchHits.size() != 0) {
                MainFrame.setMode(7, new Pager(searchHits, 0, -1));	
                if (Messages.debugFlag) Dialogs.showStatus(labels[1]);
            } else {
                Dialogs.showStatus(labels[1]);
            }
    	}
	    MainFrame.endRefresh(false);
    }
	
	private static final String[] labels = new String[]{
	"",
	""};
}
