/*
 * Tab that shows per-resource result values as a split view. On the left, a GraphScalePanel holds
 * a horizontal scroll bar over the resources; on the right, a scroll pane shows the HeaderBar with
 * the ProjectDates timeline as its column header. buildLayout must run first to create the panels
 * and scroll bar. load then builds one map per resource through ResultBuilder, and rebuildEntries
 * turns each map into parallel lists of names, maximums and scaled entry maps that the two panels
 * read back. Zoom levels 0 to 4 are kept in a ZoomModel; refresh either regroups the original maps
 * for the current level or restores them at level 0, then redraws both panels.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

public class ResultSplitPane implements Tab, ZoomableView, ComponentListener {
    protected JSplitPane splitPane = null;

    protected JScrollPane scrollPane = null;
    protected JScrollBar scrollBar = null;
    private static LinkedList pendingList;
    private static LinkedList historyList;
    /**
     * Resources of the last loaded file, shared by all instances; each load replaces it, and both
     * refresh paths index perResourceMaps with it.
     */
    private static LinkedList resources;
    protected ProjectDates timeline = null;
    private HeaderBar headerPanel = null;
    private GraphScalePanel leftPanel = null;
    protected ZoomModel zoomModel = null;
    /**
     * Maps each resource name to the entry map currently displayed, either the original or a
     * regrouped copy; resources sharing a name overwrite each other.
     */
    private HashMap resultMap = null;
    /**
     * Original maps built at load, in the same order as resources; regrouping always starts from
     * these.
     */
    private HashMap[] perResourceMaps = null;
    private HashMap currentMap = null;
    /**
     * keyList, maxValues and entryMaps are parallel: position i in each describes the same
     * resource name, in resultMap's iteration order.
     */
    private LinkedList keyList = null;
    private LinkedList maxValues = null;
    private LinkedList entryMaps = null;
    protected GregorianCalendar calendar = null;
    private static boolean loaded = false;
    private int selectedIndex = 0;
    private int keyCount = 0;
    public static int branchFlag = 0;
    /**
     * Settings key checked on resize; built by the static initializer.
     */
    private static String lookupKey;

    public ResultSplitPane() {
        this.calendar = new GregorianCalendar();
    }

    public int getPriority() {
        return 9;
    }

    public void buildLayout() {
        int flag = branchFlag;
        this.zoomModel = new ZoomModel(0);
        this.headerPanel = new HeaderBar(this);
        this.leftPanel = new GraphScalePanel(this);
        final GridBagLayout layout = new GridBagLayout();
        this.leftPanel.setLayout(layout);
        (this.scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 0)).setFocusTraversalKeysEnabled(true);
        this.scrollBar.setFocusCycleRoot(true);
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weighty = 1.0;
        // Row 1, filling the width and anchored at the bottom of the left panel, inserted as its
        // first child.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        this.scrollBar.addAdjustmentListener(new ScrollListener(this));
        this.leftPanel.add(this.scrollBar, gridBagConstraints, 0);
        this.timeline = new ProjectDates(this);
        this.scrollPane = new JScrollPane(this.getHeaderPanel());
        this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        final JViewport columnHeader = new JViewport();
        // The timeline sits in the column header, so it scrolls horizontally with the header panel
        // but stays fixed vertically.
        columnHeader.setView(this.getTimeline());
        this.scrollPane.setColumnHeader(columnHeader);
        // Resizes and moves of the timeline viewport reach componentResized and componentMoved.
        columnHeader.addComponentListener(this);
        this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.leftPanel, this.scrollPane);
        // Extra width is shared evenly, and the divider starts 300 pixels from the left.
        this.splitPane.setResizeWeight(0.5);
        this.splitPane.setDividerLocation(300);
        this.leftPanel.addMouseWheelListener(new WheelScrollListener(this));
        this.headerPanel.addMouseWheelListener(new WheelScrollListener(this));
        this.scrollBar.addKeyListener(new FocusTraversalKeyListener(this));
        if (flag != 0) {
            MainFrame.branchToggle = !MainFrame.branchToggle;
        }
    }

    public JScrollBar getScrollBar() {
        return this.scrollBar;
    }

    /**
     * Picks a tick spacing so that value spans about 5 to 10 ticks. Values up to 100 always use
     * 20; larger ones use steps of 20, 50 or 100 times a power of ten derived from the digit
     * count.
     */
    public int computeTickStep(int value) {
        final int flag = ResultSplitPane.branchFlag;
        if (value <= 100) {
            return 20;
        }
        int remaining = value;
        int digits = 0;
        int scale;
        while (true) {
            powerOfTen: {
                countDigits: {
                    // When branchFlag is zero this loop only counts the decimal digits of value;
                    // for example, 450 gives 3.
                    if (remaining != 0) {
                        remaining /= 10;
                        ++digits;
                        if (flag != 0) {
                            break countDigits;
                        }
                        if (flag == 0) {
                            continue;
                        }
                    }
                    // An exact power of ten (value 1000, digits 4) takes scale 10^(digits-4) = 1
                    // below. Other values take 10^(digits-3): 450 gives 1 and 4500 gives 10.
                    if (value == (int)Math.pow(10.0, digits - 1) && value != 100) {
                        break powerOfTen;
                    }
                }
                scale = (int)Math.pow(10.0, digits - 3);
                if (flag == 0) {
                    break;
                }
            }
            // exact powers of ten get a finer scale
            scale = (int)Math.pow(10.0, digits - 4);
            break;
        }
        final int smallStep = 20 * scale;
        final int mediumStep = 50 * scale;
        final int largeStep = 100 * scale;
        // Steps are tried in order. 180 gives 180/20 = 9 ticks, so 20. 450 gives 22 steps of 20
        // but 9 of 50, so 50. 1000 uses 100, giving 10 ticks.
        if (value / smallStep >= 5 && value / smallStep <= 10) {
            // Exactly ten ticks with a remainder would need an eleventh, so the next coarser step
            // is used: 210 with step 20 gives 10 remainder 10, returning 50.
            if (value / smallStep == 10 && value % smallStep > 0) {
                return mediumStep;
            }
            return smallStep;
        }
        else if (value / mediumStep >= 5 && value / mediumStep <= 10) {
            if (value / mediumStep == 10 && value % mediumStep > 0) {
                return largeStep;
            }
            return mediumStep;
        }
        else {
            // Fewer than five large ticks falls back to the medium step.
            if (value / largeStep >= 5) {
                return largeStep;
            }
            return mediumStep;
        }
    }

    public int getDividerLocation() {
        // Reading the divider position also flags the left panel for redraw.
        this.getLeftPanel().setRefreshNeeded(true);
        return this.splitPane.getDividerLocation();
    }

    public int getZoomLevel() {
        return this.zoomModel.getValue();
    }

    public HashMap getResultMap() {
        return this.resultMap;
    }

    /**
     * Empty hook called from componentResized; subclasses may override it.
     */
    public void onZoomChanged(final boolean flag) {
    }

    public JComponent getComponent() {
        return this.splitPane;
    }

    public ProjectDates getTimeline() {
        return this.timeline;
    }

    public HeaderBar getHeaderPanel() {
        return this.headerPanel;
    }

    public GraphScalePanel getLeftPanel() {
        return this.leftPanel;
    }

    public ZoomModel getZoomModel() {
        return this.zoomModel;
    }

    public ProjectDates getTableView() {
        return this.timeline;
    }

    /**
     * beginRefresh and endRefresh bracket the update. Above level 0 the values are regrouped; at
     * level 0 each resource's original map is put back under its name before the entry lists are
     * rebuilt.
     */
    public void refresh() {
        final int flag = ResultSplitPane.branchFlag;
        MainFrame.beginRefresh();
        this.zoomModel.update();
        this.timeline.setZoomLevel(this.getZoomLevel());
        if (this.getZoomLevel() > 0) {
            this.reloadValues(this.getZoomLevel());
            if (flag == 0) {
                this.headerPanel.refresh();
                this.leftPanel.refresh();
                MainFrame.endRefresh(true);
                return;
            }
        }
        for (int i = 0; i < ResultSplitPane.resources.size(); ++i) {
            final SteelJResource steelJResource = (SteelJResource)ResultSplitPane.resources.get(i);
            this.resultMap.put(steelJResource.getName(), this.perResourceMaps[i]);
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }
        this.rebuildEntries(this.resultMap);
        this.headerPanel.refresh();
        this.leftPanel.refresh();
        MainFrame.endRefresh(true);
    }

    public void reloadValues(final int level) {
        final int flag = ResultSplitPane.branchFlag;
        // Cleared first so names no longer in resources do not linger.
        this.resultMap.clear();
        for (int i = 0; i < ResultSplitPane.resources.size(); ++i) {
            final SteelJResource steelJResource = (SteelJResource)ResultSplitPane.resources.get(i);
            // Regrouping from perResourceMaps, never from resultMap, keeps repeated zooms from
            // compounding.
            this.resultMap.put(steelJResource.getName(), ResultBuilder.regroup(this.perResourceMaps[i], level));
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }
        this.rebuildEntries(this.resultMap);
    }

    protected void zoomIn() {
        this.zoomModel.increment();
    }

    protected void zoomOut() {
        this.zoomModel.decrement();
    }

    public void setZoomLevel(final int index) {
        this.zoomModel.setValue(index);
        this.refresh();
    }

    /**
     * Moves one zoom level within 0 to 4; a step past either end returns without refreshing. Both
     * panels are flagged for redraw before refresh.
     */
    public void stepZoom(final boolean decrease) {
        if (this != null) {
            int zoomLevel = this.getZoomLevel();
            if (decrease) {
                if (zoomLevel == 0) {
                    return;
                }
                this.zoomOut();
                --zoomLevel;
                this.getHeaderPanel().setRefreshNeeded(true);
                this.getLeftPanel().setRefreshNeeded(true);
                if (ResultSplitPane.branchFlag == 0) {
                    this.refresh();
                    return;
                }
            }
            if (zoomLevel == 4) {
                return;
            }
            this.zoomIn();
            ++zoomLevel;
            this.getHeaderPanel().setRefreshNeeded(true);
            this.getLeftPanel().setRefreshNeeded(true);
            this.refresh();
        }
    }

    @Override
    public void componentResized(final ComponentEvent componentEvent) {
        // Ignored until the main frame reports ready, so events during setup do nothing.
        if (MainFrame.instance.isReady()) {
            MainFrame.instance.onResized();
            // onZoomChanged runs only while the setting under lookupKey is empty.
            if (AppSettings.get(ResultSplitPane.lookupKey).equals("")) {
                this.onZoomChanged(false);
            }
        }
    }

    @Override
    public void componentHidden(final ComponentEvent componentEvent) {
    }

    @Override
    public void componentMoved(final ComponentEvent componentEvent) {
        if (MainFrame.instance.isReady()) {
            MainFrame.instance.onMoved();
        }
    }

    @Override
    public void componentShown(final ComponentEvent componentEvent) {
    }

    /**
     * Requires buildLayout first, since it sets the scroll bar and rebuildEntries updates the
     * header and left panels.
     */
    public void load(final SteelJFile steelJFile) {
        final int flag = ResultSplitPane.branchFlag;
        // ResultBuilder is pointed at the file before any build call.
        ResultBuilder.setFile(steelJFile);
        ResultSplitPane.resources = steelJFile.getAllResources();
        this.resultMap = new HashMap();
        this.perResourceMaps = new HashMap[ResultSplitPane.resources.size()];
        this.keyList = new LinkedList();
        this.maxValues = new LinkedList();
        this.entryMaps = new LinkedList();
        for (int i = 0; i < ResultSplitPane.resources.size(); ++i) {
            final SteelJResource steelJResource = (SteelJResource)ResultSplitPane.resources.get(i);
            // Each map is built at the current zoom level and kept both as the original and as the
            // displayed value.
            this.perResourceMaps[i] = ResultBuilder.build(steelJResource, this.getZoomLevel());
            this.resultMap.put(steelJResource.getName(), this.perResourceMaps[i]);
            if (flag != 0) {
                break;
            }
        }
        // With n resources the scroll bar runs from 0 to n-1, one position per resource; with
        // none, its maximum is 0.
        if (flag == 0 && this.resultMap.size() != 0) {
            this.scrollBar.setMaximum(this.resultMap.size() - 1);
        }
        else {
            this.scrollBar.setMaximum(this.resultMap.size());
        }
        this.scrollBar.setValue(0);
        this.rebuildEntries(this.resultMap);
    }

    public void rebuildEntries(final HashMap hashMap) {
        final int flag = ResultSplitPane.branchFlag;
        // The three lists are cleared together so they stay aligned.
        this.keyList.clear();
        this.maxValues.clear();
        this.entryMaps.clear();
        if (hashMap != null) {
            final Iterator<String> iterator = hashMap.keySet().iterator();
            while (iterator.hasNext()) {
                final HashMap<Long, Integer> entryMap = new HashMap<Long, Integer>();
                ++this.keyCount;
                final String key = iterator.next();
                this.currentMap = (HashMap)hashMap.get(key);
                final Iterator entryIterator = this.currentMap.entrySet().iterator();
                float hours = 0.0f;
                int maxValue = 0;
                if (flag != 0) {
                    return;
                }
                while (entryIterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry)entryIterator.next();
                    if (entry.getValue() != null) {
                        // Empty values are skipped before parseHours, whose substring would throw
                        // on them.
                        if (entry.getValue().toString().equals("")) {
                            continue;
                        }
                        hours = this.parseHours(entry.getValue().toString());
                        // value divided by 8, expressed in hundredths
                        final int scaled = (int)hours / 8 * 100 + (int)hours % 8 * 100 / 8 + Math.round((hours - (int)hours) * 100.0f / 8.0f);
                        if (maxValue < scaled) {
                            maxValue = scaled;
                        }
                        // Entries scaling to zero are dropped from entryMap.
                        if (scaled == 0) {
                            continue;
                        }
                        // Keys must be decimal longs, or Long.parseLong throws.
                        entryMap.put(new Long(Long.parseLong(entry.getKey().toString())), new Integer(scaled));
                        if (flag != 0) {
                            break;
                        }
                    }
                }
                this.keyList.add(key);
                this.maxValues.add(new Integer(maxValue));
                this.entryMaps.add(entryMap);
                if (flag != 0) {
                    break;
                }
            }
        }
        // The panels read the new lists only after all three are filled.
        this.headerPanel.updateEntries();
        this.leftPanel.initialize();
    }

    /**
     * Returns the largest Integer value in the map, or 0 when the map is empty or has no positive
     * value; non-Integer values throw ClassCastException.
     */
    public int findMaxValue(final HashMap hashMap) {
        final int flag = ResultSplitPane.branchFlag;
        int maxValue = 0;
        for (final Map.Entry<Object, Integer> entry : (Set<Map.Entry<Object, Integer>>)hashMap.entrySet()) {
            if (maxValue < entry.getValue()) {
                if (flag != 0) {
                    return entry.getValue();
                }
                maxValue = entry.getValue();
                if (flag != 0) {
                    break;
                }
            }
        }
        return maxValue;
    }

    public LinkedList getKeys() {
        return this.keyList;
    }

    public LinkedList getMaxValues() {
        return this.maxValues;
    }

    public LinkedList getEntryMaps() {
        return this.entryMaps;
    }

    /**
     * Drops the final character and parses the rest, so a value of length n is read from its first
     * n-1 characters. An empty string makes substring throw, and a non-number throws
     * NumberFormatException.
     */
    public float parseHours(final String s) {
        return Float.parseFloat(s.substring(0, s.length() - 1));
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    static {
        // Builds lookupKey by XORing each character at position i with a key chosen by i mod 5,
        // then sets the shared static lists.
        final char[] charArray = "".toCharArray();
        int length = charArray.length;
        int index = 0;
        int limit = length;
        char[] array = charArray;
        int state;
        // Only a one-character array starts in the converting state; others begin in the checking
        // state.
        if (length != 0 && length <= 1) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = array;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0: {
                            key = 47;
                            break;
                        }
                        case 1: {
                            key = 48;
                            break;
                        }
                        case 2: {
                            key = 111;
                            break;
                        }
                        case 3: {
                            key = 76;
                            break;
                        }
                        default: {
                            key = 11;
                            break;
                        }
                    }
                    target[position] = (char)(c ^ key);
                    ++index;
                    // One character per pass, then back to checking.
                    if (limit != 0) {
                        break;
                    }
                    target = array;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                ResultSplitPane.lookupKey = new String(array).intern();
                ResultSplitPane.pendingList = null;
                ResultSplitPane.historyList = new LinkedList();
                ResultSplitPane.resources = null;
                ResultSplitPane.loaded = false;
                break;
            }
            state = 0;
        }
    }
}
