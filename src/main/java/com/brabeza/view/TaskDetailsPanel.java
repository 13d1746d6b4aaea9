/*
 * A single shared Swing panel shows one task in two tabs: a details tab and a notes tab. The
 * details tab holds the name, start, finish, duration, type and owner labels plus two tables. All
 * state is static: show() or onChange() sets the controller and task, then buildPanels() creates
 * the components once and calls updateFields() every time to copy the task into them. Static
 * methods such as showNextTask() and selectLinkedTask() replace the task, push a history entry and
 * refresh the same components. getInstance() must run before any build, because show() throws
 * without an instance and buildPanels() adds its content to that instance.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskNotes;
import com.brabeza.steelj.SteelJTaskType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * Listens to table model changes so the two tables can be revalidated, and reports itself to the
 * Tab and ChangeHandler callers through getComponent(), getPriority() and onChange().
 */
public class TaskDetailsPanel extends BasePanel implements TableModelListener, Tab, ChangeHandler
{

  /**
   * Created lazily by getInstance(); buildPanels() and both table models receive this reference,
   * so it must exist before the first build.
   */
  private static TaskDetailsPanel   instance          = null;
  /**
   * The task on display; updateFields() dereferences it without a null check, so it must be set
   * before buildPanels() runs, and clear() resets it to null.
   */
  private static SteelJTask         task             = null;
  /**
   * Supplies the selected row and the next/previous selection; it comes from show() or onChange().
   */
  private static TaskHolder         controller       = null;
  private static BasePanel          contentPanel     = null;
  /**
   * Doubles as the "already built" flag: buildPanels() creates every component only while this is
   * null, and clear() nulls it to force a rebuild.
   */
  private static JTabbedPane        tabbedPane       = null;
  private static BasePanel          detailsPanel     = null;
  private static BasePanel          notesPanel       = null;

  private static JPanel             headerPanel      = null;
  private static JPanel             fieldsPanel      = null;
  private static JPanel             tablesPanel      = null;

  private static JLabel             nameTitle        = null;
  private static JLabel             nameValue        = null;

  private static JButton            nextButton       = null;
  private static JButton            previousButton   = null;

  private static JLabel             startTitle       = null;
  private static JLabel             startValue       = null;
  private static JLabel             finishTitle      = null;
  private static JLabel             finishValue      = null;
  private static JLabel             durationTitle    = null;
  private static JLabel             durationValue    = null;
  private static JLabel             typeTitle        = null;
  private static JLabel             typeValue        = null;
  private static JLabel             ownerTitle       = null;

  private static JLabel             ownerValue       = null;

  private static JScrollPane        taskScroll       = null;
  private static JTable             taskTable        = null;
  private static JScrollPane        linkScroll       = null;
  private static JTable             linkTable        = null;
  private static JTextArea          notesArea        = null;
  private static JScrollPane        notesScroll      = null;

  /**
   * Bold variant of the scaled application font, shared by every title and value label.
   */
  private static final Font         labelFont        = new Font(ScaleFactors.font.getName(), Font.BOLD, ScaleFactors.font.getSize());
  /**
   * Notes tab title used when notes exist; noNotesTabTitle replaces it while the notes tab is
   * empty and disabled.
   */
  private static final String       detailsTabTitle  = (Messages.getMessage(decodeString(decodeChars(""))));
  private static final String       notesTabTitle    = (Messages.getMessage(decodeString(decodeChars(""))));
  private static final String       noNotesTabTitle  = (Messages.getMessage(decodeString(decodeChars(""))));


  /**
   * Text table looked up by index: 0 to 7 are label and button captions, 8 is the show() error, 9
   * to 11 serve the link popup, 12, 13 and 15 build the link count line, and 14, 16 and 17 are
   * task type names.
   */
  private static String[] strings = {
          decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
          decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
          decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
          decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
          decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
          decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };


  /**
   * Width is 800 scaled; height is 250 unscaled when MainFrame.getScaleMode() is 0, else 250
   * scaled. At scale 1.5 that gives 1200 x 375, or 1200 x 250 in mode 0.
   */
  private TaskDetailsPanel()
  {
    super(new Dimension((int) (800 * ScaleFactors.getScale()), MainFrame
            .getScaleMode() == 0 ? 250 : (int) (250 * ScaleFactors.getScale())),
            FlowLayout.CENTER);
  }

  /**
   * Creates the instance on the first call and returns that same object afterwards; there is no
   * locking, so the first call is expected on the thread that builds the UI.
   */
  public static TaskDetailsPanel getInstance()
  {
    if (null == instance)
      instance = new TaskDetailsPanel();

    return instance;
  }

  /**
   * Fails if getInstance() has never run, since buildPanels() would have no instance to add
   * content to. Otherwise it selects item.row in the item's holder and shows whatever task the
   * holder then reports as selected.
   */
  public static void show(IndexedItem item) throws Exception
  {
    if (null == instance)
      throw new Exception(strings[8]);

    controller = item.holder;
    controller.setSelectedRow(item.row);
    task = controller.getSelectedTask();
    buildPanels();
  }

  private static void clearSelection()
  {
  }

  /**
   * The first call after construction or clear() builds the whole component tree; every call then
   * refreshes the fields from the current task.
   */
  public static void buildPanels()
  {
    if (null == tabbedPane)
    {
      // w is the common width of the three rows in the details tab, and the h* dimensions are
      // fixed horizontal gaps used between labels.
      int w = (int) (625 * ScaleFactors.getScale());
      Dimension h2 = new Dimension(2, 0);
      Dimension h5 = new Dimension(5, 0);
      Dimension h10 = new Dimension(10, 0);
      Dimension h30 = new Dimension(30, 0);

      int panelWidth = (int) (650 * ScaleFactors.getScale());
      int panelHeight = (int) (220 * ScaleFactors.getScale());

      contentPanel = new BasePanel(new Dimension(panelWidth, panelHeight), FlowLayout.CENTER);
      tabbedPane = new JTabbedPane();
      detailsPanel = new BasePanel(new Dimension(panelWidth, panelHeight), FlowLayout.CENTER, 5);
      notesPanel = new BasePanel(new Dimension(panelWidth, panelHeight), FlowLayout.CENTER, 5);

      // The header row height of 28 is not scaled, unlike the panel widths.
      headerPanel = new BasePanel(new Dimension(w, 28), FlowLayout.LEFT, 5);
      headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));

      nameTitle = createTitleLabel(45, 18, Messages.getMessage(strings[1]));
      nameValue = createValueLabel(400, 18);
      nameTitle.setLabelFor(nameValue);

      headerPanel.add(nameTitle);
      headerPanel.add(Box.createRigidArea(h2));
      headerPanel.add(nameValue);
      // The 47-pixel gap separates the name from the previous/next buttons.
      headerPanel.add(Box.createRigidArea(new Dimension(47, 0)));

      NextTaskAction nextAction = new NextTaskAction(Messages.getMessage(strings[7]));
      PreviousTaskAction previousAction = new PreviousTaskAction(Messages.getMessage(strings[3]));
      previousButton = new JButton(previousAction);
      nextButton = new JButton(nextAction);
      headerPanel.add(previousButton);
      headerPanel.add(Box.createRigidArea(h5));
      headerPanel.add(nextButton);

      // Each field is a right-aligned title, a 2-pixel gap and a bordered value; gaps between
      // fields are 5 or 10 pixels.
      fieldsPanel = new BasePanel(new Dimension(w, 28), FlowLayout.LEFT, 5);
      fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.X_AXIS));

      startTitle = createTitleLabel(40, 18, Messages.getMessage(strings[6]));
      startValue = createValueLabel(85, 18);
      startValue.setHorizontalAlignment(SwingConstants.RIGHT);
      startTitle.setLabelFor(startValue);
      fieldsPanel.add(startTitle);
      fieldsPanel.add(Box.createRigidArea(h2));
      fieldsPanel.add(startValue);
      fieldsPanel.add(Box.createRigidArea(h5));

      finishTitle = createTitleLabel(45, 18, Messages.getMessage(strings[5]));
      finishValue = createValueLabel(85, 18);
      finishValue.setHorizontalAlignment(SwingConstants.RIGHT);
      finishTitle.setLabelFor(finishValue);
      fieldsPanel.add(finishTitle);
      fieldsPanel.add(Box.createRigidArea(h2));
      fieldsPanel.add(finishValue);
      fieldsPanel.add(Box.createRigidArea(h10));

      durationTitle = createTitleLabel(40, 18, Messages.getMessage(strings[0]));
      durationValue = createValueLabel(45, 18);
      durationValue.setHorizontalAlignment(SwingConstants.RIGHT);
      durationTitle.setLabelFor(durationValue);
      fieldsPanel.add(durationTitle);
      fieldsPanel.add(Box.createRigidArea(h2));
      fieldsPanel.add(durationValue);
      fieldsPanel.add(Box.createRigidArea(h10));

      typeTitle = createTitleLabel(40, 18, Messages.getMessage(strings[4]));
      typeValue = createValueLabel(90, 18);
      typeTitle.setLabelFor(typeValue);
      fieldsPanel.add(typeTitle);
      fieldsPanel.add(Box.createRigidArea(h2));
      fieldsPanel.add(typeValue);
      fieldsPanel.add(Box.createRigidArea(h10));

      ownerTitle = createTitleLabel(55, 18, Messages.getMessage(strings[2]));
      ownerValue = createValueLabel(38, 18);
      ownerValue.setHorizontalAlignment(SwingConstants.RIGHT);
      ownerTitle.setLabelFor(ownerValue);
      fieldsPanel.add(ownerTitle);
      fieldsPanel.add(Box.createRigidArea(h2));
      fieldsPanel.add(ownerValue);

      // The tables row is 125 scaled high, with 30-pixel gaps before, between and after the two
      // scroll panes.
      tablesPanel = new BasePanel(new Dimension(w, (int) (125 * ScaleFactors.getScale())), FlowLayout.LEFT, 5);
      tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));
      tablesPanel.add(Box.createRigidArea(h30));

      // buildTaskTable() and buildLinkTable() create taskScroll and linkScroll, so each must run
      // before its scroll pane is added here.
      buildTaskTable();
      tablesPanel.add(taskScroll);
      tablesPanel.add(Box.createRigidArea(h30));
      buildLinkTable();
      tablesPanel.add(linkScroll);
      tablesPanel.add(Box.createRigidArea(h30));

      // The notes area is read-only and wraps lines; its mouse listener offers the popup of linked
      // files.
      notesArea = new JTextArea(5, 100);
      notesArea.setEditable(false);
      notesArea.setLineWrap(true);
      notesArea.addMouseListener(new PopupMouseListener());
      notesScroll = new JScrollPane(notesArea);
      notesPanel.addContent(notesScroll);

      detailsPanel.add(headerPanel);
      detailsPanel.add(fieldsPanel);
      detailsPanel.add(tablesPanel);
      // Tab order matters: updateFields() addresses the notes tab by index 1.
      tabbedPane.addTab(detailsTabTitle, detailsPanel);
      tabbedPane.addTab(notesTabTitle, notesPanel);
      contentPanel.addContent(tabbedPane);
      instance.addContent(contentPanel);

      clearSelection();
    }
    // Runs on every call, so repeated show() or onChange() calls refresh without rebuilding.
    updateFields();
  }

  /**
   * Builds a popup with a header and separator, then adds one open-file action per embedded notes
   * object that links to a file with a non-empty name. count records the items present before any
   * link is added, so the menu is shown only if at least one action was added. For example, header
   * plus separator gives 2, two links raise it to 4, and the menu appears at the mouse point on
   * the panel.
   */
  static void showLinksMenu(MouseEvent e)
  {
	  boolean modified = IndexedItem.modified;
    JPopupMenu menu = new JPopupMenu();
    menu.add(strings[11]);
    menu.addSeparator();
    int count = menu.getComponentCount();
    SteelJTaskNotes n = task.getNotesObject();
    if (null != n)
    {
      for (Iterator it = n.getEmbeddedObjects().iterator(); it.hasNext();)
      {
        SteelJTaskNotes.EmbeddedObject o = (SteelJTaskNotes.EmbeddedObject) it.next();
        if (o.isLinkToFile())
        {
          String fileName = o.getObjectFileName();
          if (modified) return;
          if (null != fileName && fileName.length() > 0)
          {
            AbstractAction action = createLinkAction(fileName);
            if (null != action)
            {
              menu.add(action);
              menu.setToolTipText(strings[10]);
              if (modified) break;
            }
          }
        }
      }
    }
    if (count < menu.getComponentCount())
      menu.show(instance, e.getPoint().x, e.getPoint().y);
  }

  /**
   * Uses the last path segment returned by ScaleFactors.lastSegment() as the menu text and keeps
   * the full path under key strings[9]. It returns null when that segment is empty, so the caller
   * adds nothing for such a file.
   */
  private static AbstractAction createLinkAction(String fileName)
  {
    String name = ScaleFactors.lastSegment(fileName);
    if (name.length() > 0)
    {
      AbstractAction action = new OpenFileAction(name, fileName, name);
      action.putValue(strings[9], fileName);
      return action;
    }
    else
      return null;
  }

  /**
   * First sets the navigation buttons. They are off when the controller is not selectable or the
   * active view has id 10, and on otherwise. Then it copies the task's fields into the labels,
   * reloads both tables and fills the notes tab.
   */
  private static void updateFields()
  {
	  boolean modified = IndexedItem.modified;
    if (true == controller.isSelectable())
    {
      if (MainFrame.activeView.getViewId() == 10)
      {
        nextButton.setEnabled(false);
        previousButton.setEnabled(false);
      }
      else
      {
        nextButton.setEnabled(true);
        previousButton.setEnabled(true);
        if (modified)
        {
          nextButton.setEnabled(false);
          previousButton.setEnabled(false);
        }
      }
    }
    else
    {
      nextButton.setEnabled(false);
      previousButton.setEnabled(false);
    }

    // Column 1 is cast to String and columns 2 and 3 to Date; columns 4 and 5 are converted with
    // toString(), so a null in either throws NullPointerException.
    setLabelText(nameValue, (String) task.get(1));
    setLabelText(startValue, formatDate((Date) task.get(2)));
    setLabelText(finishValue, formatDate((Date) task.get(3)));
    setLabelText(durationValue, task.get(4).toString());
    String type = "";
    // Column 180 holds a SteelJTaskType. While IndexedItem.modified is false, value 1 maps to
    // strings[14], 2 to strings[16] and any other value to strings[17].
    switch (((SteelJTaskType) task.get(180)).getValue())
    {
      case 1:
        type = Messages.getMessage(strings[14]);
        if (!modified) break;
      case 2:
        type = Messages.getMessage(strings[16]);
        if (!modified) break;
      default:
        type = (Messages.getMessage(strings[17]));
    }
    setLabelText(typeValue, type);
    setLabelText(ownerValue, task.get(5).toString());

    refreshTaskTable();
    refreshLinkTable();

    // The summary is an optional line counting linked files followed by the note text. For
    // example, 3 links give "3" + strings[13] + strings[12] + two newlines; exactly 1 link uses
    // strings[15] instead of strings[13].
    SteelJTaskNotes notes = task.getNotesObject();
    int linkCount = notes.getLinkedFileCount();
    String link = "";
    if (linkCount > 0)
    {
      link = link + linkCount + (linkCount == 1 ? (strings[15]) : (strings[13])) + (strings[12]) + "\n" + "\n";
    }
    String summary = link + notes.getNotes();
    // A non-empty summary is shown, and the notes tab gets its normal title and is enabled.
    if (summary.length() > 0)
    {
      notesArea.setText(summary);
      tabbedPane.setTitleAt(1, (notesTabTitle));
      tabbedPane.getComponentAt(1).setEnabled(true);
      if (!modified) return;
    }
    // An empty summary clears the area, swaps in the empty-notes title and disables the tab.
    notesArea.setText("");
    tabbedPane.setTitleAt(1, (noNotesTabTitle));
    tabbedPane.getComponentAt(1).setEnabled(false);
  }

  /**
   * Value labels are fixed-size, bordered, opaque white boxes in the bold label font.
   */
  private static FixedSizeLabel createValueLabel(int width, int height)
  {
    FixedSizeLabel l = new FixedSizeLabel(width, height);
    l.setBorder(LineBorder.createBlackLineBorder());
    l.setOpaque(true);
    l.setBackground(Color.white);
    l.setFont(labelFont);
    return l;
  }

  /**
   * Titles are right-aligned so each sits next to its value label.
   */
  private static FixedSizeLabel createTitleLabel(int width, int height, String title)
  {
    FixedSizeLabel l = new FixedSizeLabel(width, height);
    setLabelText(l, title);
    l.setFont(labelFont);
    l.setHorizontalAlignment(SwingConstants.RIGHT);
    return l;
  }

  /**
   * The tooltip repeats the text so that values cut off by a fixed label width can still be read.
   */
  private static void setLabelText(JLabel l, String title)
  {
    l.setText(title);
    l.setToolTipText(title);
  }

  private static String formatDate(Date date)
  {
    return Messages.formatDate(date);
  }

  /**
   * The order is fixed: the controller moves the selection first, the history entry records the
   * new row, and then the labels are refreshed from the new task.
   */
  static void showNextTask()
  {
    task = controller.selectNextTask();
    notifyTaskChanged();
    updateFields();
  }

  static void showPreviousTask()
  {
    task = controller.selectPreviousTask();
    notifyTaskChanged();
    updateFields();
  }

  /**
   * Copies the current history entry's view, filter and details view into a new entry pointing at
   * the controller's selected row. Nothing is pushed when the history stack has no current entry.
   */
  private static void notifyTaskChanged()
  {
    IndexedItem item = new IndexedItem(controller, controller.getSelectedRow());
    HistoryItem current = HistoryStack.current();
    if (null != item && null != current)
      MainFrame.pushHistory(new HistoryItem(current.getView(), current.getFilter(), current
              .getDetailsView(), item));
  }

  /**
   * Events from a LinkTableModel revalidate the link table; events from any other source
   * revalidate the task table.
   */
  public void tableChanged(TableModelEvent e)
  {
  	boolean modified = IndexedItem.modified;
    if (e.getSource() instanceof LinkTableModel)
    {
      linkTable.validate();
      if (!modified) return;
    }
    taskTable.validate();
  }

  /**
   * The viewport is 227 pixels wide unscaled and 100 scaled high. At scale 1 the column widths 30
   * + 152 + 45 also add up to 227, and the permanent vertical scrollbar keeps the layout from
   * shifting when rows are added. Columns 0 and 2 use the task cell renderer.
   */
  private static void buildTaskTable()
  {
	  boolean modified = IndexedItem.modified;
    taskTable = new JTable();
    configureTable(taskTable);

    Dimension d = new Dimension(227, (int) (100 * ScaleFactors.getScale()));
    taskTable.setModel(new TaskDetailsTableModel(instance));
    taskScroll = new JScrollPane(taskTable);
    taskScroll.setPreferredSize(d);
    taskScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    taskTable.setPreferredScrollableViewportSize(d);
    addRowListeners(0);

    TaskCellRenderer r = new TaskCellRenderer();
    TableColumn column = null;
    for (int i = 0; i < taskTable.getColumnModel().getColumnCount(); i++)
    {
      column = taskTable.getColumnModel().getColumn(i);
      if (modified) return;
      switch (i)
      {
        case 0:
          column.setPreferredWidth((int) (30 * ScaleFactors.getScale()));
          column.setCellRenderer(r);
          break;
        case 1:
          column.setPreferredWidth((int) (152 * ScaleFactors.getScale()));
          break;
        case 2:
          column.setPreferredWidth((int) (45 * ScaleFactors.getScale()));
          column.setCellRenderer(r);
          break;
      }
      if (modified) break;
    }
    refreshTaskTable();
  }

  /**
   * Does nothing before the table exists. Otherwise the model is cleared and then loaded with the
   * current task.
   */
  private static void refreshTaskTable()
  {
    if (null != taskTable)
    {
      TaskDetailsTableModel model = (TaskDetailsTableModel) taskTable.getModel();
      model.clear();
      model.setTask(task);
    }
  }

  /**
   * Like the task table, but 243 wide and 120 high, both scaled; at scale 1 the columns 30 + 170 +
   * 43 also add up to 243.
   */
  private static void buildLinkTable()
  {
	  boolean modified = IndexedItem.modified;
    linkTable = new JTable();
    configureTable(linkTable);
    Dimension d = new Dimension((int) (243 * ScaleFactors.getScale()), (int) (120 * ScaleFactors.getScale()));
    linkTable.setModel(new LinkTableModel(instance));

    linkScroll = new JScrollPane(linkTable);
    linkScroll.setPreferredSize(d);
    linkScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    linkTable.setPreferredScrollableViewportSize(d);
    addRowListeners(1);

    LinkCellRenderer r = new LinkCellRenderer();
    TableColumn column = null;
    for (int i = 0; i < linkTable.getColumnModel().getColumnCount(); i++)
    {
      column = linkTable.getColumnModel().getColumn(i);
      if (modified) return;
      switch (i)
      {
        case 0:
          column.setPreferredWidth((int) (30 * ScaleFactors.getScale()));
          column.setCellRenderer(r);
          break;
        case 1:
          column.setPreferredWidth((int) (170 * ScaleFactors.getScale()));
          break;
        case 2:
          column.setPreferredWidth((int) (43 * ScaleFactors.getScale()));
          column.setCellRenderer(r);
          break;
      }
      if (modified)
        break;
    }

    refreshLinkTable();
  }

  /**
   * Does nothing before the table exists; otherwise the model reloads from the current task.
   */
  private static void refreshLinkTable()
  {
    if (null != linkTable)
    {
      LinkTableModel model = (LinkTableModel) linkTable.getModel();
      model.loadTask(task);
    }
  }

  /**
   * Auto-resize is off so the preferred column widths set by the build methods hold. Header
   * dragging and reordering are disabled, and rows are 19 pixels high.
   */
  private static void configureTable(JTable table)
  {
    table.setAutoCreateColumnsFromModel(true);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setCellSelectionEnabled(false);
    table.getTableHeader().setResizingAllowed(false);
    table.getTableHeader().setReorderingAllowed(false);
    table.setRowHeight(19);
    table.setGridColor(ScaleFactors.lightGrayColor);
  }

  /**
   * Reads model column 3 of the clicked row as an Integer id and passes it as the only argument to
   * MainFrame.runCommand(2, ...).
   */
  static void openTaskRow(MouseEvent e)
  {
    TaskDetailsTableModel model = (TaskDetailsTableModel) taskTable.getModel();
    Integer id = (Integer) model.getValueAt(taskTable.rowAtPoint(e.getPoint()), 3);
    Vector args = new Vector();
    args.add(id);
    MainFrame.runCommand(2, args);
  }

  /**
   * Looks up the id from model column 3 of the clicked link row in the Gantt view's task source;
   * an index of -1 means the task is not there and nothing happens.
   */
  static void selectLinkedTask(MouseEvent e)
  {
    TaskSource source = MainFrame.ganttView.getTaskSource();
    int row = linkTable.rowAtPoint(e.getPoint());
    LinkTableModel model = (LinkTableModel) linkTable.getModel();
    Integer taskId = (Integer) model.getValueAt(row, 3);
    row = source.indexOf(taskId);

    if (row > -1)
    {
      SteelJTask selectedTask = source.getTask(row);
      // In view 10 the chart scrolls to the linked task's panel, offset by half the visible area
      // plus scaled margins. For example, a panel at x 1000 with a 600-wide view scrolls to 700 +
      // scaleDown(175). The panel is then marked selected and made the active panel.
      if (MainFrame.activeView.getViewId() == 10)
      {
        ChartContainer cc = (ChartContainer) MainFrame.activeView;
        if (cc.getChart().taskComponents.containsKey(selectedTask))
        {
          ChartPanel panel = (ChartPanel) cc.getChart().taskComponents.get(selectedTask);
          Rectangle visibleRect = cc.getChart().getVisibleRect();
          int x = panel.getX() - (int) visibleRect.getWidth() / 2;
          int y = panel.getY() - (int) visibleRect.getHeight() / 2;
          x += cc.getChart().scaleDown(175);
          y += cc.getChart().scaleDown(62);
          cc.getScrollPane().getHorizontalScrollBar().setValue(x);
          cc.getScrollPane().getVerticalScrollBar().setValue(y);
          panel.selected = true;
          ChartPanel.activePanel = panel;
          panel.repaint();
        }
      }
      // The controller's row is selected only when column 181 says the task is shown. The
      // displayed task is replaced either way, then history and fields are updated.
      if (null != selectedTask)
      {
        if (true == source.isShown((Integer) selectedTask
                .get(181)))
          controller.selectRow(selectedTask);

        task = selectedTask;
        notifyTaskChanged();
        updateFields();
      }
    }
  }

  /**
   * Attaches a MouseHandler tagged with the table number: 0 goes to the task table and any other
   * number to the link table.
   */
  private static void addRowListeners(int tableNumber)
  {
    MouseHandler handler = new MouseHandler(tableNumber);
    switch (tableNumber)
    {
      case 0:
        taskTable.addMouseListener(handler);
        if (IndexedItem.modified) break;
        return;
      default:
        break;
    }
    linkTable.addMouseListener(handler);
  }

  /**
   * Like show() but takes the holder's current selection as is, without choosing a row or checking
   * for an instance.
   */
  public void onChange(TaskHolder holder)
  {
    controller = holder;
    task = holder.getSelectedTask();
    buildPanels();
  }

  /** Forgets the shown task and its panels; the next show() builds them again. */
  public void clear()
  {
    // After this, task is null, so a new task must be set through show() or onChange() before the
    // fields can be refreshed again.
    removeAll();
    tabbedPane = null;
    task = null;
    revalidate();
    repaint();
  }

  /**
   * Fixed priority reported through the Tab interface.
   */
  public int getPriority()
  {
    return 5;
  }

  /**
   * Returns the shared instance, which is null if getInstance() has never been called.
   */
  public JComponent getComponent()
  {
    return instance;
  }

  // First stage of restoring an obfuscated string constant: a one-character string gets its character XORed with 2.
  private static char[] decodeChars(String encoded) {
    char[] chars = encoded.toCharArray();
    int length;
    do {
      length = chars.length;
      // Only a one-character input is changed here; empty input and input of two or more
      // characters come back as is.
      if (length >= 2 || length == 0)
        return chars;
    } while (length == 0);
    chars[0] ^= 2;
    return chars;
  }

  // Second stage: XOR every character with a five-value rolling key.
  private static String decodeString(char[] encodedChars) {
    int i = 0;
    // Empty input returns "" without entering the loop.
    if (encodedChars.length == 0)
      return "";
    do {
      // The key depends on i % 5, so position 7 uses the same value as position 2.
      encodedChars[i] ^= (i % 5 == 0) ? ('[') : (i % 5 == 2) ? ('$') : (i % 5 == 1) ? ('J') : (i % 5 == 3) ? ('K') : (2);
      i++;
    } while (i < encodedChars.length);

    // The result is interned, so equal decoded texts share one String instance.
    return new String(encodedChars).intern();
  }

}
