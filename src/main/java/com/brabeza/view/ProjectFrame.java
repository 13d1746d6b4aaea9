package com.brabeza.view;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Non-resizable frame showing a project model in a left-hand panel
 * and a scrollable right-hand panel.
 */
public class ProjectFrame extends JFrame {
	ProjectModel model = null;
	
    DetailPanel rightPanel = null;
    ProjectListPanel leftPanel = null;
    
    /**
     * Creates the frame and its two panels for the given model.
     */
    public ProjectFrame (String title, ProjectModel model) throws HeadlessException{
        super(title);
        
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        this.setIconImage(new ImageIcon(MainFrame.getImagePath() + iconPathSuffix).getImage());

        leftPanel = new ProjectListPanel(model);
        rightPanel = new DetailPanel(model);

        Box box = Box.createHorizontalBox();
        this.setContentPane(box);

        box.add(leftPanel);

        positionWindow(leftPanel, rightPanel);
        
        box.add(new JScrollPane(rightPanel));
    }
    
    /**
     * Sizes the window to fit both panels, up to a limit of 1100x800,
     * and places it offset from the main frame.
     */
    private void positionWindow(ProjectListPanel left, JPanel right) {
        double w = left.getPreferredSize().getWidth()+right.getPreferredSize().getWidth();
        double h = right.getPreferredSize().getHeight();
        double sh = h > 800 ? 800 : h;
        double sw = w > 1100 ? 1100 : w;
        double off = 25;
        Point wp = MainFrame.instance.getLocation();
        this.setLocation((int)(wp.getX()+off), (int)(wp.getY()+off));
        this.setSize((int) (sw+20), (int) sh+40);
    }
    
    /**
     * Resize the window so that all child components can be seen, up to a limit of 800/1100
     *
     */
    private void resizeWindow(ProjectListPanel left, JPanel right) {
    	double w = left.getPreferredSize().getWidth()+right.getPreferredSize().getWidth();
    	double h = right.getPreferredSize().getHeight();
    	double sh = h > 800 ? 800 : h;
    	double sw = w > 1100 ? 1100 : w;
        this.setSize((int) sw+20, (int) sh+40);
    }
    
    /**
     * Resize the whole window so that all components can fit into it
     *
     */
    public void validate() {
    	resizeWindow(leftPanel, rightPanel);
    	super.validate();
    }
    
    /**
     * Sets the mode of the left hand panel.
     */
    public void setLeftPanelMode(int panelMode) {
    	if (null != leftPanel) {
    		leftPanel.setMode(panelMode);
    	}
    }
    
    /**
     * Repopulate the left hand panel with the latest data.
     */
    public void refreshLeftPanel() {
    	if (null != leftPanel) {
    		leftPanel.refresh();
    	}
    }
    
    /**
     * Reloads the left hand panel and repaints it.
     */
    public void reloadPanels() {
    	if (null != leftPanel) {
    		leftPanel.reload();
        	leftPanel.revalidate();
        	leftPanel.repaint();
    	}
    }
    
    public void setModel(ProjectModel model) {
    	if (null != leftPanel) {
    		leftPanel.setModel(model);
    	}
    	if (null != rightPanel) {
    		rightPanel.setModel(model);
    	}
    }
    
    // Appended to the image path to locate the frame icon
    private static String iconPathSuffix
    	= "";	
    
}
