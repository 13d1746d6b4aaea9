package com.brabeza.view;

/**
 * The open project file as the main window searches it (MainFrame.database, null while no file is open).
 */
public class ProjectDatabase {

    /**
     * One search manager per database, made with it.
     */
    private final SearchManager searchManager = new SearchManager();

    public SearchManager getSearchManager() {
        return searchManager;
    }
}
