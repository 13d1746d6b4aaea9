/*
 * Handles mouse events on task rows. A left click opens the row in mode 0 and selects the linked
 * task in any other mode, while entering or leaving sets the MainFrame cursor state.
 */
package com.brabeza.view;

class MouseHandler implements java.awt.event.MouseListener 
{
    private final int mode;

    MouseHandler(int modeArg)
    {
        mode = modeArg;
    }

    public void mouseClicked(java.awt.event.MouseEvent e)
    {
        if (true == MainFrame.isLeftClick(e))
        {
            switch (mode)
            {
                case 0:
                    TaskDetailsPanel.openTaskRow(e);
                    // When IndexedItem.modified is set, mode 0 falls through and also selects the
                    // linked task.
                    if (!IndexedItem.modified)
                        break;
                default:
                    TaskDetailsPanel.selectLinkedTask(e);
                    break;
            }
        }
    }

    public void mouseEntered(java.awt.event.MouseEvent e)
    {
        if (MainFrame.isLeftClick(e))
        {
            MainFrame.refreshStatus();
            if (!IndexedItem.modified)
                return;
        }
        MainFrame.setCursorState(true);
    }

    public void mouseExited(java.awt.event.MouseEvent e)
    {
        MainFrame.setCursorState(true);
    }

    public void mousePressed(java.awt.event.MouseEvent e)
    {
    }

    public void mouseReleased(java.awt.event.MouseEvent e)
    {
    }
}
