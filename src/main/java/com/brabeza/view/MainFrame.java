/*
 * Builds the main window from the views, a details pane, menus, toolbar, filter bar and status
 * bar, and keeps program-wide state in static fields that views and actions reach through
 * instance. Opening a file sets currentPath and starts a RefreshThread; loadData reads the file
 * into db, and loadViews hands it to each view and enables the filter bar. Views are cards keyed
 * by their id; showView shows one and pushes a HistoryItem, while navigateTo restores an item
 * without pushing. Static methods that go through instance, except the cursor ones, need the
 * constructor to have run.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import com.brabeza.steelj.SteelJFile;

/**
 * The main window and the program's start: the views of the open project file, the menus and toolbar built from
 * the actions, the search field, the filter toolbar and the status bar.
 */
public class MainFrame extends JFrame {

	/**
	 * Set by the constructor; static helpers such as showView and setMode reach the window's cards
	 * through it.
	 */
	public static MainFrame instance;

	/** the open file, null while none is open */
	public static SteelJFile db;
	/**
	 * A fresh one for each loaded file; closeFile sets it back to null.
	 */
	public static ProjectDatabase database;
	public static ViewSettings settings = new ViewSettings();

	public static Tab activeView;
	public static HistoryItem current;
	public static Object activeEditable;
	public static JTextField searchField;

	public static TaskSheet taskSheet;
	public static GanttView ganttView;
	public static ResourceView usageView;
	public static ResourceSheet resourceSheet;
	public static TaskDetailsPanel detailsView;
	public static ResultSplitPane graphView;
	public static ChartContainer networkView;
	public static FilterToolBar filterBar;
	public static FilterPanel filterPanel;

	public static boolean branchToggle = false;
	public static boolean toggleFlag = false;
	public static boolean countingEnabled = false;
	public static boolean toggled = false;
	public static boolean borderToggle = false;

	/**
	 * 1 on a large screen, else 0, as the constructor finds it; read by isLargeScale and
	 * getScaleMode.
	 */
	static int scaleMode = 0;
	private static boolean bordered = false;
	/**
	 * Nesting count kept by beginRender and endRender; isReady holds only while it is zero.
	 */
	private static int rendering = 0;
	/**
	 * The file last asked for, while loadedPath is the one whose data the views hold; refresh
	 * compares the two to choose a reload or a redraw.
	 */
	private static String currentPath;
	private static String loadedPath;
	private static SearchManager searchManager;
	private static JLabel statusBar = new JLabel(" ");

	public JComponent leftPane;
	public JComponent rightPane;
	public JComboBox searchTypeCombo;
	private JComboBox viewCombo;
	private final JMenu toolsMenu = new JMenu("Tools");
	private final JMenu recentMenu = new JMenu("Recent Files");
	/**
	 * Stored setting holding up to four paths joined by File.pathSeparator, newest first.
	 */
	private static final String recentKey = "recentFiles";
	/**
	 * The view chooser's listener, taken off while showCard sets the combo.
	 */
	private final ComboSelectionListener chooser = new ComboSelectionListener();

	/**
	 * Shared by the menu items; enableHistory sets their enabled state from the history stack.
	 */
	private static final Action back = new BackAction(null, "Back", null), forward = new ForwardAction();
	private final JPanel cards = new JPanel(new CardLayout());
	private final Tab noFileView = new PlainView(8, new JPanel());
	private final Tab[] views;
	/**
	 * The current search-results card, named 7; setMode replaces it.
	 */
	private Tab resultsView;
	/**
	 * Message of the last failed load, null after a successful one.
	 */
	private String loadError;

	public MainFrame() {
		super("Project Viewer");
		instance = this;
		scaleMode = ScaleFactors.isLargeScreen() ? 1 : 0;
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		taskSheet = new TaskSheet();
		taskSheet.buildViews();
		ganttView = new GanttView();
		usageView = new ResourceView();
		resourceSheet = new ResourceSheet();
		detailsView = TaskDetailsPanel.getInstance();
		graphView = new ResultSplitPane();
		graphView.buildLayout();
		networkView = new ChartContainer();
		// The order must match the view chooser's entries in createToolBar, as showCard selects
		// the combo index by a view's place in this array.
		views = new Tab[] { ganttView, usageView, taskSheet, resourceSheet, graphView, networkView };
		for (Tab view : views)
			cards.add(view.getComponent(), Integer.toString(view.getViewId()));
		// The no-file card is named 8, the mode setMode takes for it.
		cards.add(noFileView.getComponent(), "8");

		leftPane = cards;
		rightPane = new JScrollPane(detailsView.getComponent());
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, leftPane, rightPane);
		// The view cards take 65 % of any extra height, the details pane the rest.
		split.setResizeWeight(0.65);

		filterPanel = new FilterPanel("Filter");
		filterBar = filterPanel.getToolBar();
		// Stays off until loadViews enables it for a loaded file.
		filterBar.setEnabled(false);
		JPanel north = new JPanel(new BorderLayout());
		north.add(createToolBar(), BorderLayout.NORTH);
		north.add(filterBar, BorderLayout.SOUTH);

		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		statusBar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		// The menu bar is built after leftPane and rightPane are set, since the border actions are
		// given those panes.
		setJMenuBar(createMenuBar());
		setSize((int) (1200 * ScaleFactors.getScale()), (int) (800 * ScaleFactors.getScale()));
		// With no file open only the no-file card passes showCard's check; it is not in views, so
		// the chooser's index becomes -1 and it shows no entry.
		showCard(noFileView);
	}

	public static void main(String[] args) {
		// The window is built and shown on the event thread; a first argument is opened as a
		// project path.
		SwingUtilities.invokeLater(() -> {
			new MainFrame().setVisible(true);
			if (args.length > 0)
				instance.open(args[0]);
		});
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(item(new OpenAction(), KeyEvent.VK_O));
		file.add(item(new CloseAction(this, "Close", null), KeyEvent.VK_W));
		file.addSeparator();
		file.add(item(new ExportAction(this, "Export...", null), KeyEvent.VK_E));
		file.add(item(new PrintAction(this, "Print...", null), KeyEvent.VK_P));
		file.addSeparator();
		file.add(recentMenu);
		// With null, only rebuilds the menu from the stored list.
		updateRecent(null);
		file.addSeparator();
		file.add(new JMenuItem(new ExitAction(this, "Exit", null)));
		bar.add(file);

		JMenu edit = new JMenu("Edit");
		edit.add(item(new CopyAction(), KeyEvent.VK_C));
		edit.add(item(new SelectAllAction(this, "Select All", null), KeyEvent.VK_A));
		bar.add(edit);

		JMenu view = new JMenu("View");
		view.add(item(back, KeyEvent.VK_LEFT));
		view.add(item(forward, KeyEvent.VK_RIGHT));
		view.addSeparator();
		view.add(item(new ZoomAction("Zoom In", true), KeyEvent.VK_ADD));
		view.add(item(new ZoomAction("Zoom Out", false), KeyEvent.VK_SUBTRACT));
		bar.add(view);

		JMenu tools = toolsMenu;
		tools.add(new JMenuItem(new SettingsAction()));
		tools.add(new JMenuItem(new RunAction(this, "Run", null)));
		tools.add(new JMenuItem(new EnableAction(this, "Enable All", null)));
		tools.add(new JMenuItem(new DisableAction(this, "Disable All", null)));
		// One bevel and one empty border are shared by both border actions, passed in opposite
		// order.
		BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED);
		EmptyBorder empty = new EmptyBorder(2, 2, 2, 2);
		tools.add(new JMenuItem(new LeftBorderAction(this, "Border Left", null, bevel, empty)));
		tools.add(new JMenuItem(new RightBorderAction(new ChartSettings(rightPane, leftPane), "Border Right", null,
				empty, bevel)));
		tools.add(new JMenuItem(new ProjectWindowAction()));
		bar.add(tools);

		JMenu help = new JMenu("Help");
		help.add(new JMenuItem(new KeyAction()));
		bar.add(help);
		return bar;
	}

	/** Puts a path first among the stored recent files and lists them in their menu (NamedAction opens one). */
	private void updateRecent(String path) {
		java.util.List<String> paths = new java.util.ArrayList<>();
		if (null != path)
			paths.add(path);
		// Example: stored a, b, a, c, d, e with path c gives c, a, b, d; empty and repeated
		// entries are skipped and the list stops at four.
		for (String stored : AppSettings.get(recentKey).split(File.pathSeparator))
			if (!stored.isEmpty() && !paths.contains(stored) && paths.size() < 4)
				paths.add(stored);
		AppSettings.set(recentKey, String.join(File.pathSeparator, paths));
		AppSettings.flush();
		recentMenu.removeAll();
		// Each item is labelled with the file name and carries the full path.
		for (String recent : paths)
			recentMenu.add(new JMenuItem(new NamedAction(this, new File(recent).getName(), null, recent)));
	}

	private static JMenuItem item(Action action, int key) {
		JMenuItem item = new JMenuItem(action);
		// The platform's menu shortcut key, such as Ctrl or Command, is combined with the given
		// key.
		item.setAccelerator(KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		return item;
	}

	private JToolBar createToolBar() {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.add(new OpenAction());
		// Entry order is the order of views in the constructor.
		viewCombo = new JComboBox(new String[] { "Gantt Chart", "Resource Usage", "Task Sheet",
				"Resource Sheet", "Resource Graph", "Network Diagram" });
		viewCombo.addActionListener(chooser);
		bar.add(viewCombo);
		bar.addSeparator();
		searchField = new JTextField(20);
		SearchAction search = new SearchAction(this, "Search", null);
		// Enter in the field and the Search button run the same action.
		searchField.addActionListener(search);
		searchTypeCombo = new JComboBox(new String[] { "Task name", "Resource name", "Notes" });
		bar.add(searchField);
		bar.add(searchTypeCombo);
		bar.add(new JButton(search));
		return bar;
	}

	/** Opens a project file, as File > Open does: RefreshThread loads it, then every view gets it. */
	public void open(String path) {
		// Set before the thread starts, as loadData reads it.
		currentPath = path;
		beginRefresh();
		setStatus(0, path);
		new RefreshThread(this).start();
	}

	/**
	 * On IOException db and currentPath become null and the message is kept for getLoadError; a
	 * successful open clears an earlier message.
	 */
	public void loadData() {
		try {
			db = SteelJFile.open(currentPath);
			loadError = null;
		} catch (IOException e) {
			db = null;
			currentPath = null;
			loadError = e.getMessage();
		}
	}

	String getLoadError() {
		return loadError;
	}

	void loadViews(SteelJFile file) throws Exception {
		database = new ProjectDatabase();
		// Recorded as the loaded file for refresh to compare against, and moved to the front of
		// the recent files.
		loadedPath = currentPath;
		updateRecent(currentPath);
		// The date range is computed and the history cleared before any view loads, so the first
		// history entry is the task sheet shown next.
		new ProjectDateRange().computeDateRange(file);
		HistoryStack.clear();
		detailsView.clear();
		filterPanel.loadFile(file);
		// showCard switches the card only while db is set, as loadData leaves it after a good
		// open.
		showView(taskSheet);
		TimephasedWorkCache.initialize(file);
		taskSheet.loadFile(file);
		taskSheet.refreshViews();
		ganttView.loadFile(file);
		usageView.loadFile(file);
		resourceSheet.loadFile(file);
		graphView.load(file);
		networkView.loadFile(file);
		filterBar.setEnabled(true);
		setTitle("Project Viewer - " + new File(currentPath).getName());
		// Started last, once every view has the file.
		new ModeCheckThread(this).start();
	}

	/**
	 * Clears the file state and the views; enableHistory after the clear updates Back and Forward,
	 * and the status bar shows a blank as currentPath is null.
	 */
	public void closeFile() {
		SteelJFile.close();
		db = null;
		database = null;
		currentPath = null;
		HistoryStack.clear();
		enableHistory();
		current = null;
		ganttView.clear();
		networkView.clear();
		detailsView.clear();
		filterPanel.clear();
		filterBar.setEnabled(false);
		setTitle("Project Viewer");
		refreshStatus();
	}

	/** Shows a view and records it in the history. */
	public static void showView(Tab view) {
		instance.showCard(view);
		// The history entry keeps the view, the filter in force and the details panel.
		pushHistory(new HistoryItem(view, FilterSettings.current, detailsView, null));
	}

	private void showCard(Tab view) {
		// While no file is open, only the no-file card can be shown.
		if (view == noFileView || null != db) {
			activeView = view;
			activeEditable = view;
			((CardLayout) cards.getLayout()).show(cards, Integer.toString(view.getViewId()));
			// the view chooser names the view shown, without choosing it again
			viewCombo.removeActionListener(chooser);
			// indexOf gives -1 for a view outside views, such as a results card.
			viewCombo.setSelectedIndex(java.util.Arrays.asList(views).indexOf(view));
			viewCombo.addActionListener(chooser);
		}
	}

	/** Shows the view of the given number with a value: 7 search results, 8 no file, a task or a day. */
	public static void setMode(int mode, Object value) {
		if (8 == mode) {
			instance.showCard(instance.noFileView);
			return;
		}
		// A results pager replaces any earlier results card, so one card named 7 exists at a time,
		// and it is recorded in the history.
		if (value instanceof Pager) {
			Pager pager = (Pager) value;
			if (null != instance.resultsView)
				instance.cards.remove(instance.resultsView.getComponent());
			instance.resultsView = pager;
			instance.cards.add(pager.getComponent(), "7");
			showView(pager);
			return;
		}
		// Other modes are matched against view ids; with no match the view stays, but the value is
		// still handled.
		Tab view = instance.viewFor(mode);
		if (null != view)
			showView(view);
		// A task is selected in the network diagram; a dated value shows its date in the status
		// bar.
		if (value instanceof com.brabeza.steelj.SteelJTask)
			networkView.setSelectedTask((com.brabeza.steelj.SteelJTask) value);
		else if (value instanceof DatedValue)
			setStatus(0, Messages.formatDate(((DatedValue) value).date));
	}

	private Tab viewFor(int mode) {
		for (Tab view : views)
			if (view.getViewId() == mode)
				return view;
		return null;
	}

	public static void navigateTo(HistoryItem item) {
		// Runs before the null check, so Back and Forward follow the stack even at its end.
		enableHistory();
		if (null == item)
			return;
		// Shows the card directly, not through showView, so returning to an item adds no new
		// history entry.
		current = item;
		instance.showCard(item.getView());
		filterPanel.restore(item.getFilter());
		if (item.getDetails() instanceof IndexedItem) {
			try {
				TaskDetailsPanel.show((IndexedItem) item.getDetails());
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		}
	}

	public static void pushHistory(HistoryItem item) {
		HistoryStack.push(item);
		// current is taken from the stack after the push rather than set to item.
		current = HistoryStack.current();
		enableHistory();
	}

	/** Back and Forward are enabled while the history has a step that way. */
	private static void enableHistory() {
		back.setEnabled(HistoryStack.canGoBack());
		forward.setEnabled(HistoryStack.canGoForward());
	}

	/**
	 * The commands of the main window: 1 exit, 2 export the current view (with a task id: show that task),
	 * 3 print the current view.
	 */
	public static void runCommand(int command, Vector args) {
		switch (command) {
		case 1:
			instance.dispose();
			System.exit(0);
			break;
		case 2:
			// The first argument is read as a task's unique ID.
			if (null != args && !args.isEmpty())
				networkView.setSelectedTask(SteelJFile.getTaskByUniqueId((Integer) args.get(0)));
			else
				TableExporter.export(activeView);
			break;
		case 3:
			ViewPrinter.print(activeView);
			break;
		default:
			break;
		}
	}

	public static void prepare() {
		// Ends an edit in progress so the table model holds the typed value.
		if (activeEditable instanceof JTable && ((JTable) activeEditable).isEditing())
			((JTable) activeEditable).getCellEditor().stopCellEditing();
	}

	/**
	 * Reopens the current file, if there is one.
	 */
	public void run() {
		if (null != currentPath)
			open(currentPath);
	}

	public void setAllEnabled(boolean enabled) {
		for (int i = 0; i < getJMenuBar().getMenuCount(); i++) // Tools (Enable All) stays within reach
			getJMenuBar().getMenu(i).setEnabled(enabled || getJMenuBar().getMenu(i) == toolsMenu);
		// The filter bar turns on only with a file open.
		filterBar.setEnabled(enabled && null != db);
		searchField.setEnabled(enabled);
	}

	public boolean isReady() {
		return isShowing() && rendering == 0;
	}

	public void onResized() {
		validate();
	}

	public void onMoved() {
		refreshStatus();
	}

	public static void setStatus(int type, Object value) {
		// type is not used; with a null value the bar shows the current path, or a single space
		// when no file is open.
		statusBar.setText(null == value ? (null == currentPath ? " " : currentPath) : value.toString());
	}

	public static void refreshStatus() {
		setStatus(0, null);
	}

	public static void setCursorState(boolean plain) {
		// plain gives the default arrow, otherwise the hand cursor.
		setCursorType(plain ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR);
	}

	public static void beginRefresh() {
		setCursorType(Cursor.WAIT_CURSOR);
	}

	public static void endRefresh(boolean repaint) {
		setCursorType(Cursor.DEFAULT_CURSOR);
		if (repaint && null != instance)
			instance.repaint();
	}

	/** Sets the main window's cursor; views made without the main window (a test's) have none to set. */
	private static void setCursorType(int type) {
		if (null != instance)
			instance.setCursor(Cursor.getPredefinedCursor(type));
	}

	public static void beginRender() {
		rendering++;
	}

	public static void endRender() {
		rendering--;
	}

	public static void setSearchManager(SearchManager manager) {
		searchManager = manager;
	}

	public static SearchManager getSearchManager() {
		return searchManager;
	}

	public static void setCurrentName(String name) {
		currentPath = name;
	}

	/** Opens the current file when it is not the one open (a recent file), else shows the views' rows anew. */
	public static void refresh(MainFrame owner) {
		if (null == currentPath)
			return;
		// Example: after another recent path is set, currentPath differs from loadedPath and the
		// file is opened; with the same path and a file loaded, only the views redraw.
		if (null == db || !currentPath.equals(loadedPath))
			owner.open(currentPath);
		else
			owner.refreshViews();
	}

	/** Shows the rows of the open file anew, as the filter has them. */
	void refreshViews() {
		((TaskTableModel) taskSheet.getTableModel()).refreshRows();
		// The task model's rows are rebuilt just above, before the task table and the sheet's
		// views refresh from them.
		taskSheet.getTaskTable().refresh();
		taskSheet.refreshViews();
		ganttView.getTaskSource().refilter();
		networkView.rebuild();
		((ResourceAssignmentTableModel) usageView.getAssignmentModel()).rebuildRows(null);
		usageView.refresh();
	}

	public static String getCurrentPath() {
		return currentPath;
	}

	public static String getImagePath() {
		// A relative path, resolved against the working directory.
		return "images" + File.separator;
	}

	public static boolean isLargeScale() {
		return scaleMode == 1;
	}

	public static int getScaleMode() {
		return scaleMode;
	}

	public static boolean isLeftClick(MouseEvent e) {
		return SwingUtilities.isLeftMouseButton(e);
	}

	public static boolean isBordered() {
		return bordered;
	}

	public static void setBordered(boolean value) {
		bordered = value;
	}

	public static Tab getResultsView() {
		return instance.resultsView;
	}

	public static Tab getNoFileView() {
		return instance.noFileView;
	}

	/** A view made of one component. */
	private static class PlainView implements Tab {
		private final int id;
		private final JComponent component;

		PlainView(int id, JComponent component) {
			this.id = id;
			this.component = component;
		}

		/**
		 * Reports the id it was made with.
		 */
		public int getPriority() {
			return id;
		}

		public JComponent getComponent() {
			return component;
		}
	}

	private class OpenAction extends AbstractAction {
		OpenAction() {
			super("Open...");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			JFileChooser chooser = new JFileChooser(ScaleFactors.parentPath(currentPath, false));
			// Only files the project filter accepts are listed; an approved choice is opened like
			// any other path.
			chooser.setFileFilter(new ProjectFileFilter());
			if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(MainFrame.this))
				open(chooser.getSelectedFile().getPath());
		}
	}

	private static class CopyAction extends AbstractAction {
		CopyAction() {
			super("Copy");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (activeEditable instanceof Editable)
				((Editable) activeEditable).copy();
		}
	}

	private static class ForwardAction extends AbstractAction {
		ForwardAction() {
			super("Forward");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			navigateTo(HistoryStack.forward());
		}
	}

	private static class ZoomAction extends AbstractAction {
		private final boolean in;

		ZoomAction(String name, boolean in) {
			super(name);
			this.in = in;
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Views other than these five ignore the zoom actions.
			if (activeView == taskSheet) {
				if (in)
					taskSheet.zoomIn();
				else
					taskSheet.zoomOut();
			} else if (activeView == graphView) {
				// The graph view steps by the negated flag.
				graphView.stepZoom(!in);
			} else if (activeView == networkView) {
				if (in)
					networkView.zoomIn();
				else
					networkView.zoomOut();
			} else if (activeView == ganttView) {
				// Example: at Gantt zoom 4, Zoom In gives min(4, 5) = 4, so the level stays; the
				// usage view is clamped to 0 to 3 the same way.
				ganttView.setZoomLevel(Math.max(0, Math.min(4, ganttView.getZoomLevel() + (in ? 1 : -1))));
			} else if (activeView == usageView) {
				usageView.setZoomLevel(Math.max(0, Math.min(3, usageView.getZoomLevel() + (in ? 1 : -1))));
			}
		}
	}

	private class SettingsAction extends AbstractAction {
		SettingsAction() {
			super("Settings...");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			SettingsDialog.show(MainFrame.this);
		}
	}

	private class ProjectWindowAction extends AbstractAction {
		ProjectWindowAction() {
			super("Project Window");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			ProjectWindow.show(getTitle());
		}
	}

	private class KeyAction extends AbstractAction {
		KeyAction() {
			super("Enter Licence Key...");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			LicenceCheck.enterKey(MainFrame.this);
		}
	}
}
