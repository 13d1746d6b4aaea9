/*
 * Builds a non-floating toolbar of five combo boxes and an apply button, with labels and entries
 * looked up through Messages. Pressing apply takes the five selected indices and the date range,
 * stores them in a FilterSettings, pushes a history entry that keeps the current view and details,
 * and then notifies the listener. Only indices are stored, so the order in which buildToolBar adds
 * entries defines what each index means. resetSelections returns every box to its first entry and
 * clears the date range.
 */
package com.brabeza.view;

import java.util.Vector;

/**
 * This custom toolbar gives the user the option of filtering which
 * tasks get displayed.
 */
public class FilterToolBar extends javax.swing.JToolBar implements java.awt.event.ActionListener
{
	/**
	 * The status, priority and type boxes are FilterPanel.ChoiceBox instances; the resource and
	 * calendar boxes are plain JComboBox and start with a single entry.
	 */
	private javax.swing.JComboBox statusBox;
	private javax.swing.JComboBox priorityBox;
	private javax.swing.JComboBox typeBox;
	private javax.swing.JComboBox resourceBox;
	private javax.swing.JComboBox calendarBox;
	private javax.swing.JButton applyButton;
	private FilterListener listener = null;
	/**
	 * Package-visible and copied into each FilterSettings when apply is pressed; null means no
	 * range is passed on.
	 */
	DateRange dateRange = null;
	/**
	 * Read and written only through the static getSelectedType and setSelectedType helpers.
	 */
	private int selectedType = 0;
	private boolean shortTypeList = false;

	/**
	 * Each type constant is the Messages lookup of a key passed through xorChars and then
	 * decodeString, resolved once when the class loads.
	 */
	public static final String milestoneType =  Messages.getMessage(decodeString(xorChars(""))) ;
	public static final String summaryType =  Messages.getMessage(decodeString(xorChars(""))) ;
	public static final String withResourcesType =  Messages.getMessage(decodeString(xorChars("")));
	public static final String withoutResourcesType =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyO =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyP =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyQ =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyR =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyS =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyT =  Messages.getMessage(decodeString(xorChars("")));
	public static final String criticalType =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyV =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyW =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyX =  Messages.getMessage(decodeString(xorChars("")));
	public static final String optionKeyY =  Messages.getMessage(decodeString(xorChars("")));
	public static final String dateRangeType =  Messages.getMessage(decodeString(xorChars("")));
	/**
	 * Shared by all toolbars; buildToolBar and setEnabled each copy it on entry into a local of
	 * the same name.
	 */
	public static  int activeCount = 0;
	/**
	 * Message keys, not display text: buildToolBar passes entries by index to Messages.getMessage,
	 * and index 8 heads every list, so index 0 means the same choice in all five boxes.
	 */
	private static String[] labelTexts = new String[]{
		decodeString(xorChars("")),
		decodeString(xorChars("")), decodeString(xorChars("")),
		decodeString(xorChars("")), decodeString(xorChars("")),
		decodeString(xorChars("")), decodeString(xorChars("")),
		decodeString(xorChars("")), decodeString(xorChars("")),
		decodeString(xorChars("")), decodeString(xorChars("")),
		decodeString(xorChars("")), decodeString(xorChars("")),
		decodeString(xorChars("")),
	};

    public FilterToolBar(String title, FilterListener listenerArg, boolean shortTypeList) 
	{
		super(title);
		// Must be assigned before buildToolBar runs, because buildToolBar reads it to decide how
		// long the type list is.
		this.shortTypeList = shortTypeList;
		buildToolBar(listenerArg); 
	}

	/**
	 * Constructs the toolbar and its contents.
	 * @param listenerArg The GUI component used to communicate with the
	 * user interface for setting filters.
	 */
	public FilterToolBar(String title, FilterListener listenerArg)
	{
		super(title);
		shortTypeList = true;
		buildToolBar(listenerArg);
	}

	public void buildToolBar(FilterListener listenerArg)
	{

        int activeCount = FilterToolBar.activeCount;
        listener = listenerArg;
		setFloatable(false);

		Vector<String> statuses = new Vector<String>();
		statuses.addElement(Messages.getMessage(labelTexts[8]));
		statuses.addElement(Messages.getMessage(labelTexts[13]));
		statuses.addElement(Messages.getMessage(labelTexts[7]));
		statuses.addElement(Messages.getMessage(labelTexts[12]));
		statuses.addElement(Messages.getMessage(labelTexts[1]));
		
		statusBox = new FilterPanel.ChoiceBox(statuses);
		// Capping the maximum at the preferred size stops the toolbar's box layout from stretching
		// the combo across spare width.
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add(new javax.swing.JLabel(Messages.getMessage(labelTexts[9])));
		add(statusBox);
		addSeparator();

		Vector<String> priorities = new Vector<String>();
		priorities.addElement(Messages.getMessage(labelTexts[8]));
		priorities.addElement(Messages.getMessage(labelTexts[5]));
		priorities.addElement(Messages.getMessage(labelTexts[2]));
		priorities.addElement(Messages.getMessage(labelTexts[3]));
		priorityBox = new FilterPanel.ChoiceBox(priorities);
		priorityBox.setMaximumSize(priorityBox.getPreferredSize());
		add(new javax.swing.JLabel(Messages.getMessage(labelTexts[11])));
		add(priorityBox);
		addSeparator();

        // The short list has seven entries (the shared first one plus six type constants), and the
        // long list appends ten more for seventeen. FilterSettings keeps only the selected index,
        // so reordering these changes what stored filters mean.
        Vector<String> types = new Vector<String>();
		types.addElement(Messages.getMessage(labelTexts[8]));

        types.addElement(criticalType);
		types.addElement(milestoneType);
		types.addElement(summaryType);
		types.addElement (withResourcesType);
		types.addElement(withoutResourcesType);
		types.addElement(dateRangeType);
		if ( false == shortTypeList )
		{
			types.addElement(optionKeyO);
			types.addElement(optionKeyP);
			types.addElement(optionKeyQ);
			types.addElement(optionKeyR);
			types.addElement (optionKeyS);
			types.addElement(optionKeyT);
			types.addElement(optionKeyV);
			types.addElement(optionKeyW);
			types.addElement(optionKeyX);
			types.addElement(optionKeyY);
		}
		typeBox	= new FilterPanel.ChoiceBox(types);
		typeBox.setMaximumSize(typeBox .getPreferredSize());
		add(new javax.swing.JLabel(Messages.getMessage(labelTexts[10])));
		add(typeBox);
		// The type box also reports selection changes to a CalendarComboAction built with this
		// toolbar and the type label.
		typeBox.addActionListener(new CalendarComboAction(this, Messages.getMessage(labelTexts[10]), this));

		addSeparator();
		Vector<String> resourceNames = new Vector<String>();
		resourceNames.addElement(Messages.getMessage(labelTexts[8]));
		resourceBox = new javax.swing.JComboBox(resourceNames);
		// Same size cap as the ChoiceBoxes above, built as a new Dimension from the preferred
		// width and height.
		resourceBox.setMaximumSize(new java.awt.Dimension((int) resourceBox.getPreferredSize().getWidth(),(int) resourceBox.getPreferredSize().getHeight()));
		add(new javax.swing.JLabel(Messages.getMessage(labelTexts[4])));
		add(resourceBox);
		addSeparator();

		Vector<String> calendarNames = new Vector<String>();
		calendarNames.addElement(Messages.getMessage(labelTexts[8]));
		calendarBox = new javax.swing.JComboBox(calendarNames);
        // The calendar box is capped at 200 pixels wide but keeps its preferred height.
        calendarBox.setMaximumSize(new java.awt.Dimension(200,
                                                          (int) calendarBox.getPreferredSize().getHeight()));
		add(new javax.swing.JLabel(Messages.getMessage(labelTexts[0])));
		add(calendarBox);
		addSeparator();

		applyButton = new javax.swing.JButton(Messages.getMessage(labelTexts[6]));
		applyButton.setMnemonic((int)'R');
		applyButton.setSize(applyButton.getPreferredSize());
		applyButton.addActionListener(this);
		add(applyButton);
		
		
		// Whenever the counter was nonzero on entry, each build flips the shared
		// MainFrame.toggleFlag.
		if ( activeCount != 0 )
		{
			MainFrame.toggleFlag = ! MainFrame.toggleFlag;

		}
	}

    public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if ( null != listener && listener instanceof FilterListener)
		{
			// The new history item copies the view and details of the current history entry and
			// replaces only the filter settings.
			HistoryItem current = HistoryStack.current();
			FilterSettings filterState = new FilterSettings(statusBox.getSelectedIndex(), 
											priorityBox.getSelectedIndex(), typeBox.getSelectedIndex(), 
											resourceBox.getSelectedIndex(), calendarBox.getSelectedIndex(),
											this.dateRange);
			HistoryItem filterChange = new HistoryItem(current.getView(), filterState, current.getDetailsView(), current.getDetails());
			MainFrame.pushHistory(filterChange);
			listener.onFilterChanged(true, this, null);
		}
	}

    public javax.swing.JButton getApplyButton()
	{
		return applyButton;
	}

    public javax.swing.JComboBox getTypeBox()
	{
		return typeBox;
	}

    public javax.swing.JComboBox getResourceBox()
	{
		return resourceBox;
	}

    public javax.swing.JComboBox getCalendarBox()
	{
		return calendarBox;
	}

	public javax.swing.JComboBox getStatusBox()
	{
		return statusBox;
	}

	public javax.swing.JComboBox getPriorityBox()
	{
		return priorityBox;
	}

    public boolean isVisible()
	{
		// the flag chooses the type list only; shown or hidden as any component
		return super.isVisible();
	}

    public void setEnabled(boolean state)
	{
        int activeCount = FilterToolBar.activeCount;

		// JComponent.setEnabled does not cascade to contained components, so each child is
		// switched explicitly before the toolbar itself.
		java.awt.Component[] components = getComponents();
		int current = 0;
		while (current < components.length)
		{	
			components[current++].setEnabled(state);

			if ( activeCount != 0 )
			{
				return;

			}
		}
		super.setEnabled(state);
	}

	public void resetSelections()
	{
		// Works for any list length, because buildToolBar gives every box at least the shared
		// first entry.
		statusBox.setSelectedIndex(0);
		priorityBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);
		calendarBox.setSelectedIndex(0);

		// With the range cleared, the next apply passes null as the date range.
		dateRange = null;
	}

	public DateRange getDateRange()
	{
		return dateRange;
	}

	public void setDateRange(DateRange range)
	{
		dateRange = range;
	}


    /**
     * These static accessors let other classes in the package reach private fields of a given
     * toolbar; setSelectedType returns the value it stores.
     */
    static FilterListener getListener(FilterToolBar inst)
	{
		return inst.listener;
	}

    static int getSelectedType(FilterToolBar inst)
	{
		return inst.selectedType;
	}

    static int setSelectedType(FilterToolBar inst, int val)
	{
		inst.selectedType = val;
		return val;
	}

	/**
	 * Only a one-character string is changed: its single char is XORed with 'F' in place. The
	 * while with break runs at most once, and chars2 aliases chars, so the returned array carries
	 * the change.
	 */
	private static char[] xorChars(String s)
	{
		char[] chars = s.toCharArray();
		char[] chars2 = chars;

		while ( chars2.length == 1 )
		{
			chars2[0] ^= (char)'F';
			break;
		}

		return chars;
	}

	/**
	 * XORs each char in place with one of five keys chosen by its position modulo 5, so positions
	 * 0, 5 and 10 share a key. The caller's array is overwritten and the result is interned; the
	 * guard below keeps an empty array from being indexed and yields an empty string.
	 */
	private static String decodeString(char[] cArray)
	{
		char[] chars = cArray;

		int i = 0;
		int string_size = cArray.length;

		if (string_size > 0)
		do
		{
			int key;
			char[] res_chars = chars;
			int pos = i;
			char soruce_char = res_chars[pos];
			switch (i % 5)
			{
			case 0:
				key = (int)'T';
				break;
			case 1:
				key = (int)'W';
				break;
			case 2:
				key = (int)'$';
				break;
			case 3:
				key = (int)'\u0010';
				break;
			default:
				key = (int)'F';
			}
			res_chars[pos] = (char)(soruce_char ^ key);
			i++;
		}
		while (i < string_size);

		return (new String(chars)).intern();
	}

}
