/*
 * Shows a fixed seven-step checklist for a wizard: each step is a description label with a yellow
 * selection label indented below it, all stacked in one GridBag column inside a panel titled "
 * Steps ". A single index into two parallel seven-entry arrays marks the current step, and that
 * step's description carries an orange line border. setNextStepSelection writes the chosen text
 * under the current step and moves the border forward, setBackStepSelection moves it back and
 * clears selections, and restoreLocalSettings returns to the first step with every selection
 * empty. Labels are built lazily by their getters, and the methods print caught exceptions instead
 * of passing them on.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/*
 * A WizardStepsPanel contains labels derived from JLabel and is fully responsible for displaying
 * its content.  The app knows this class as a panel and calls specific methods to access it.
 */
public class WizardStepsPanel extends TekLabelledPanelNoSpace
{
	/**
	 * Layout shared by every label, installed in jbInit; each label's row comes from its own
	 * GridBagConstraints, not from the order of the add calls.
	 */
	private GridBagLayout thisGridBagLayout = new GridBagLayout();
	private JLabel measCategoryLabel = null;
	private JLabel measCategorySelectionLabel = null;
	private JLabel measSourceLabel = null;
	private JLabel measSrcSelectionLabel = null;
	private JLabel measLabel = null;
	private JLabel measSelectionLabel = null;
	private JLabel autosetSourceScalesLabel = null;
	private JLabel autosetSourceScalesSelectionLabel = null;
	private JLabel autosetSourceRefLevLabel = null;
	private JLabel autosetSourceRefLevSelectionLabel = null;
    private JLabel measConfigLabel = null;
    private JLabel measConfigSelectionLabel = null;
    private JLabel plotTypeLabel = null;
    private JLabel plotTypeSelectionLabel = null;
	/**
	 * Selection labels in step order, built on first use by getStepSelectionArray; entry i holds
	 * the choice made at step i+1.
	 */
	private JLabel[] stepSelectionArray = null;
	/**
	 * Description labels in the same step order as the selection array, so one index addresses the
	 * matching pair in both.
	 */
	private JLabel[] stepDescriptionArray = null;
	/**
	 * Zero-based current step, shared by the next, back, border and restore methods; the shown
	 * code keeps it between 0 and 6, with 0 matching the orange border that getMeasCategoryLabel
	 * puts on the first description at creation.
	 */
	private int stepSelectionArrayIndex = 0;

	/**
	 * Builds the whole layout through jbInit; a failure is printed and the panel is still
	 * returned, possibly with only part of its labels added.
	 */
	public WizardStepsPanel()
	{
		super();

		try
		{
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Stand-alone preview that puts one panel in a frame under the Phoenix look and feel, with no
	 * wizard logic driving the steps.
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
 

			JFrame frameToTest = new JFrame();
			WizardStepsPanel panelToTest = new WizardStepsPanel();

			// Gives the panel the same 200 by 340 base size that jbInit sets as its minimum and
			// preferred size.
			panelToTest.setSize(new Dimension(200, 340));
			frameToTest.setContentPane(panelToTest);
			frameToTest.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

			ScopeInfo scopeInfo = ScopeInfo.getScopeInfo();
			// The larger frame size applies only when ScopeInfo reports an XVGA display; pack() on
			// the next line then resizes the frame to the panel's preferred size either way.
			if (scopeInfo.isXVGADisplay())
				frameToTest.setSize(new Dimension(320, 442));
			frameToTest.pack();

			frameToTest.show();

		} catch (Throwable thr)
		{
			// Any failure, including a look and feel that cannot be set, is printed to standard
			// output and the preview stops.
			thr.printStackTrace(System.out);
		}
	}

	/**
	 * Sets the panel's sizes, title and layout, then places the fourteen labels; the description
	 * labels take the even rows 0 to 12 and the selection labels take the odd rows 1 to 13
	 * directly under them.
	 */
	private void jbInit() throws Exception
	{
		try
		{
			// The maximum is unbounded, so the panel can grow with its container while its minimum
			// and preferred sizes stay at the 200 by 340 base.
			this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			this.setMinimumSize(new Dimension(200, 340)); // VGA
			this.setPreferredSize(new Dimension(200,340));
			this.setTitle(" Steps ");
			this.setEnabled(true);
			this.setLayout(thisGridBagLayout);

	    // Only the first step's two labels span two grid columns; the rest span one, and because
	    // the grid has no other column, every row still lines up at the left.
	    this.add(getMeasCategoryLabel(),           new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
	    // A left inset of 20 against the description's 4 indents each selection under its step by
	    // 16 pixels; the other selection labels repeat this inset.
	    this.add(getMeasCategorySelectionLabel(),  new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
	    // Every row has weighty 0.0, so GridBagLayout gives no extra height to any row and the
	    // fourteen rows stay packed together when the panel is taller than they need.
	    this.add(getMeasLabel(),                   new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
	    // This row alone has zero top and bottom insets, so it sits 4 pixels closer to its
	    // neighbours than the other description rows.
	    this.add(getMeasSourceLabel(),			   new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 2), 0, 0));
	    this.add(getMeasConfigLabel(),             new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
	    this.add(getMeasConfigSelectionLabel(),    new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
	    this.add(getAutosetSourceScalesLabel(),    new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
	    this.add(getAutosetSourceScalesSelectionLabel(), new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
	    this.add(getAutosetSourceRefLevLabel(),    new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
	    this.add(getAutosetSourceRefLevSelectionLabel(), new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
	    this.add(getPlotTypeLabel(),               new GridBagConstraints(0, 12, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 2), 0, 0));
	    this.add(getPlotTypeSelectionLabel(),      new GridBagConstraints(0, 13, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
	    // Added after the later steps, but gridy 3 still puts it right under the second step's
	    // description at row 2.
	    this.add(getMeasSelectionLabel(),		   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));
	    // Its weightx is 0.0, unlike the rest; the other labels in the column still carry weight
	    // 1.0, so the column itself keeps taking the spare width.
	    this.add(getMeasSrcSelectionLabel(),       new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 2, 2), 0, 0));


		} catch (Exception ex)
		{
			// Prints the message and then the stack trace through handleException; nothing is
			// rethrown, so the constructor carries on with whatever was added before the failure.
			System.out.println(this.getClass().getName() +
							   ".jbInit(): " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}
	}

	/**
	 * Builds the first step's description once and then keeps returning the same label; the other
	 * label getters below follow this same create-once pattern.
	 */
	private JLabel getMeasCategoryLabel()
	{
		try
		{
			if (null == this.measCategoryLabel)
			{
				this.measCategoryLabel = new JLabel();
				this.measCategoryLabel.setEnabled(true);
				this.measCategoryLabel.setMaximumSize(new Dimension(180, 17));
				this.measCategoryLabel.setMinimumSize(new Dimension(150, 17));
				this.measCategoryLabel.setPreferredSize(new Dimension(150, 17));
				this.measCategoryLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.measCategoryLabel.setText("1. Measurement Category");
				// Gives the first step its orange border at creation, matching the starting index
				// of 0, so the first step is highlighted before any navigation without a call to
				// addBorderAroundStepDescription.
				this.measCategoryLabel.setBorder(BorderFactory.createLineBorder(Color.orange));
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getMeasCategoryLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.measCategoryLabel;
	}

	/**
	 * Public so wizard code can reach the first step's selection label directly, besides filling
	 * it through setNextStepSelection.
	 */
	public JLabel getMeasCategorySelectionLabel()
	{
		try
		{
			if (null == this.measCategorySelectionLabel)
			{
				this.measCategorySelectionLabel = new JLabel();
				this.measCategorySelectionLabel.setEnabled(true);
				this.measCategorySelectionLabel.setMaximumSize(new Dimension(180, 17));
				this.measCategorySelectionLabel.setMinimumSize(new Dimension(150, 17));
				// The explicit 150 by 17 preferred size keeps the row 17 pixels high while its
				// text is empty, so filling in a selection does not shift the rows below it.
				this.measCategorySelectionLabel.setPreferredSize(new Dimension(150, 17));
				this.measCategorySelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				// Yellow text is what sets selection labels apart from the description labels,
				// which keep the look and feel's default colour.
				this.measCategorySelectionLabel.setForeground(Color.yellow);
				// Starts empty; the text is filled only by setNextStepSelection or by callers that
				// hold this label.
				this.measCategorySelectionLabel.setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getMeBasCategorySelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.measCategorySelectionLabel;
	}

	/**
	 * Description for the second step; it has no border at creation, and it gains one only when
	 * the index reaches 1.
	 */
	private JLabel getMeasLabel()
	{
		try
		{
			if (null == this.measLabel)
			{
				this.measLabel = new JLabel();
				this.measLabel.setEnabled(true);
				this.measLabel.setMaximumSize(new Dimension(180, 17));
				this.measLabel.setMinimumSize(new Dimension(150, 17));
				this.measLabel.setPreferredSize(new Dimension(150, 17));
				this.measLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.measLabel.setText("2. Measurement");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getMeasLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.measLabel;
	}

	/**
	 * Selection label for the second step, entry 1 of the selection array.
	 */
	public JLabel getMeasSelectionLabel()
	{
		try
		{
			if (null == this.measSelectionLabel)
			{
				this.measSelectionLabel = new JLabel();
				this.measSelectionLabel.setEnabled(true);
				this.measSelectionLabel.setMaximumSize(new Dimension(180, 17));
				this.measSelectionLabel.setMinimumSize(new Dimension(150, 17));
				this.measSelectionLabel.setPreferredSize(new Dimension(150, 17));
				this.measSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.measSelectionLabel.setForeground(Color.yellow);
				this.measSelectionLabel.setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getMeasSelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.measSelectionLabel;
	}

	/**
	 * Description for the third step, at index 2 of the description array.
	 */
	private JLabel getMeasSourceLabel()
	{
		try
		{
			if (null == this.measSourceLabel)
			{
				this.measSourceLabel = new JLabel();
				this.measSourceLabel.setEnabled(true);
				this.measSourceLabel.setMaximumSize(new Dimension(180, 17));
				this.measSourceLabel.setMinimumSize(new Dimension(150, 17));
				this.measSourceLabel.setPreferredSize(new Dimension(150, 17));
				this.measSourceLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.measSourceLabel.setText("3. Measurement Source");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getMeasSourceLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.measSourceLabel;
	}

	/**
	 * Selection label for the third step, entry 2 of the selection array and placed at row 5.
	 */
	public JLabel getMeasSrcSelectionLabel()
	{
		try
		{
			if (null == this.measSrcSelectionLabel)
			{
				this.measSrcSelectionLabel = new JLabel();
				this.measSrcSelectionLabel.setEnabled(true);
				this.measSrcSelectionLabel.setMaximumSize(new Dimension(180, 17));
				this.measSrcSelectionLabel.setMinimumSize(new Dimension(150, 17));
				this.measSrcSelectionLabel.setPreferredSize(new Dimension(150, 17));
				this.measSrcSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.measSrcSelectionLabel.setForeground(Color.yellow);
				this.measSrcSelectionLabel.setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getMeasSrcSelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.measSrcSelectionLabel;
	}

    /**
     * Description for the fourth step, at index 3.
     */
    private JLabel getMeasConfigLabel()
    {
        try
        {
            if (null == this.measConfigLabel)
            {
                this.measConfigLabel = new JLabel();
                this.measConfigLabel.setEnabled(true);
                this.measConfigLabel.setMaximumSize(new Dimension(180, 17));
                this.measConfigLabel.setMinimumSize(new Dimension(150, 17));
                this.measConfigLabel.setPreferredSize(new Dimension(150, 17));
                this.measConfigLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                this.measConfigLabel.setText("4. Measurement Configuration");
            }

        } catch (Exception ex)
        {
            System.out.println(this.getClass().getName() +
                               ".getMeasConfigLabel: " + System.getProperty("line.separator") + ex.getMessage());

            this.handleException(ex);
        }

        return this.measConfigLabel;
    }
    
    /**
     * Selection label for the fourth step, entry 3 of the selection array.
     */
    public JLabel getMeasConfigSelectionLabel()
    {
        try
        {
            if (null == this.measConfigSelectionLabel)
            {
                this.measConfigSelectionLabel = new JLabel();
                this.measConfigSelectionLabel.setEnabled(true);
                this.measConfigSelectionLabel.setMaximumSize(new Dimension(180, 17));
                this.measConfigSelectionLabel.setMinimumSize(new Dimension(150, 17));
                this.measConfigSelectionLabel.setPreferredSize(new Dimension(150, 17));
                this.measConfigSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
                this.measConfigSelectionLabel.setForeground(Color.yellow);
                this.measConfigSelectionLabel.setText("");
            }

        } catch (Exception ex)
        {
            System.out.println(this.getClass().getName() +
                               ".getMeasConfigSelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

            this.handleException(ex);
        }

        return this.measConfigSelectionLabel;
    }
    
    /**
     * Description for the fifth step, at index 4.
     */
    private JLabel getAutosetSourceScalesLabel()
	{
		try
		{
			if (null == this.autosetSourceScalesLabel)
			{
				this.autosetSourceScalesLabel = new JLabel();
				this.autosetSourceScalesLabel.setEnabled(true);
				this.autosetSourceScalesLabel.setMaximumSize(new Dimension(180, 17));
				this.autosetSourceScalesLabel.setMinimumSize(new Dimension(150, 17));
				this.autosetSourceScalesLabel.setPreferredSize(new Dimension(150, 17));
				this.autosetSourceScalesLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.autosetSourceScalesLabel.setText("5. Autoset Source Scales");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getAutosetSourceScalesLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.autosetSourceScalesLabel;
	}

	/**
	 * Selection label for the fifth step, entry 4 of the selection array.
	 */
	public JLabel getAutosetSourceScalesSelectionLabel()
	{
		try
		{
			if (null == this.autosetSourceScalesSelectionLabel)
			{
				this.autosetSourceScalesSelectionLabel = new JLabel();
				this.autosetSourceScalesSelectionLabel.setEnabled(true);
				this.autosetSourceScalesSelectionLabel.setMaximumSize(new Dimension(180, 17));
				this.autosetSourceScalesSelectionLabel.setMinimumSize(new Dimension(150, 17));
				this.autosetSourceScalesSelectionLabel.setPreferredSize(new Dimension(150, 17));
				this.autosetSourceScalesSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.autosetSourceScalesSelectionLabel.setForeground(Color.yellow);
				this.autosetSourceScalesSelectionLabel.setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getAutosetSourceScalesSelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.autosetSourceScalesSelectionLabel;
	}

	/**
	 * Description for the sixth step, at index 5.
	 */
	private JLabel getAutosetSourceRefLevLabel()
	{
		try
		{
			if (null == this.autosetSourceRefLevLabel)
			{
				this.autosetSourceRefLevLabel = new JLabel();
				this.autosetSourceRefLevLabel.setEnabled(true);
				this.autosetSourceRefLevLabel.setMaximumSize(new Dimension(180, 17));
				this.autosetSourceRefLevLabel.setMinimumSize(new Dimension(150, 17));
				this.autosetSourceRefLevLabel.setPreferredSize(new Dimension(150, 17));
				this.autosetSourceRefLevLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.autosetSourceRefLevLabel.setText("6. Autoset Source Reference Levels");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getAutosetSourceRefLevLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.autosetSourceRefLevLabel;
	}

	/**
	 * Selection label for the sixth step, entry 5 of the selection array.
	 */
	public JLabel getAutosetSourceRefLevSelectionLabel()
	{
		try
		{
			if (null == this.autosetSourceRefLevSelectionLabel)
			{
				this.autosetSourceRefLevSelectionLabel = new JLabel();
				this.autosetSourceRefLevSelectionLabel.setEnabled(true);
				this.autosetSourceRefLevSelectionLabel.setMaximumSize(new Dimension(180, 17));
				this.autosetSourceRefLevSelectionLabel.setMinimumSize(new Dimension(150, 17));
				this.autosetSourceRefLevSelectionLabel.setPreferredSize(new Dimension(150, 17));
				this.autosetSourceRefLevSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.autosetSourceRefLevSelectionLabel.setForeground(Color.yellow);
				this.autosetSourceRefLevSelectionLabel.setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getAutosetSourceRefLevSelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.autosetSourceRefLevSelectionLabel;
	}
	
	/**
	 * Description for the seventh and last step, at index 6; when the index reaches this step,
	 * setNextStepSelection no longer moves it.
	 */
	private JLabel getPlotTypeLabel()
	{
		try
		{
			if (null == this.plotTypeLabel)
			{
				this.plotTypeLabel = new JLabel();
				this.plotTypeLabel.setEnabled(true);
				this.plotTypeLabel.setMaximumSize(new Dimension(180, 17));
				this.plotTypeLabel.setMinimumSize(new Dimension(150, 17));
				this.plotTypeLabel.setPreferredSize(new Dimension(150, 17));
				this.plotTypeLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.plotTypeLabel.setText("7. Plot Type");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getPlotTypeLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.plotTypeLabel;
	}     
	
	/**
	 * Selection label for the last step, entry 6; unlike the others it also gets an empty tooltip
	 * text.
	 */
	public JLabel getPlotTypeSelectionLabel()
	{
		try
		{
			if (null == this.plotTypeSelectionLabel)
			{
				this.plotTypeSelectionLabel = new JLabel();
				this.plotTypeSelectionLabel.setEnabled(true);
				this.plotTypeSelectionLabel.setMaximumSize(new Dimension(180, 17));
				this.plotTypeSelectionLabel.setMinimumSize(new Dimension(150, 17));
				this.plotTypeSelectionLabel.setPreferredSize(new Dimension(150, 17));
				this.plotTypeSelectionLabel.setToolTipText("");
				this.plotTypeSelectionLabel.setHorizontalTextPosition(SwingConstants.LEADING);
				this.plotTypeSelectionLabel.setForeground(Color.yellow);
				this.plotTypeSelectionLabel.setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getPlotTypeSelectionLabel: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}

		return this.plotTypeSelectionLabel;
	}   

	/**
	 * Builds the selection array once, in step order, so later calls return the same array and its
	 * length is always 7.
	 */
	private JLabel[] getStepSelectionArray()
	{
		try
		{
			int counter = 0;
			if (null == this.stepSelectionArray)
			{
			    // The size 7 must match the number of assignments below and the size of the
			    // description array; adding a step means changing both arrays and the layout in
			    // jbInit together.
			    this.stepSelectionArray = new JLabel [7];
				this.stepSelectionArray[counter++] = this.getMeasCategorySelectionLabel();
				this.stepSelectionArray[counter++] = this.getMeasSelectionLabel();
				this.stepSelectionArray[counter++] = this.getMeasSrcSelectionLabel();
                this.stepSelectionArray[counter++] = this.getMeasConfigSelectionLabel();
				this.stepSelectionArray[counter++] = this.getAutosetSourceScalesSelectionLabel();
				this.stepSelectionArray[counter++] = this.getAutosetSourceRefLevSelectionLabel();
                this.stepSelectionArray[counter++] = this.getPlotTypeSelectionLabel();
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getStepSelectionArray: " + System.getProperty("line.separator") + ex.getMessage());
 
			this.handleException(ex);
		}

		return this.stepSelectionArray;
	}
 
	/**
	 * Builds the description array once, in the same order as the selection array, so that index i
	 * in both names one step.
	 */
	protected JLabel[] getStepDescriptionArray()
	{
		try
		{
			int counter = 0;
			if (null == this.stepDescriptionArray)
			{
			    this.stepDescriptionArray = new JLabel [7];
				this.stepDescriptionArray[counter++] = this.getMeasCategoryLabel();
				this.stepDescriptionArray[counter++] = this.getMeasLabel();
				this.stepDescriptionArray[counter++] = this.getMeasSourceLabel();
                this.stepDescriptionArray[counter++] = this.getMeasConfigLabel();
				this.stepDescriptionArray[counter++] = this.getAutosetSourceScalesLabel();
				this.stepDescriptionArray[counter++] = this.getAutosetSourceRefLevLabel();
                this.stepDescriptionArray[counter++] = this.getPlotTypeLabel();
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".getStepDescriptionArray: " + System.getProperty("line.separator") + ex.getMessage());
 
			this.handleException(ex);
		}

		return this.stepDescriptionArray;
	}

	/**
	 * Records the selection for the current step and moves the highlight to the next step. On the
	 * last step there is no next step: the selection is recorded and the highlight stays there.
	 */
	public void setNextStepSelection(String item)
	{
		// For example, from index 0: calling with "A" then "B" puts "A" under step 1 and "B" under
		// step 2 and leaves the border on step 3 at index 2; at index 6 a call only replaces the
		// last step's text.
		try
		{
		    // Any step from 0 to the last one (6) may record its selection. Only a step with a
		    // following step moves the index, so the index never passes the last step.
		    if (this.stepSelectionArrayIndex >= 0 &&
                this.stepSelectionArrayIndex < this.getStepSelectionArray().length)
            {
		    // The text is stored before the index moves, so it always lands under the step that
		    // was current when the call was made.
		    this.getStepSelectionArray()[this.stepSelectionArrayIndex].setText(item); // Store selected step in array

		    // The border must come off the old description before the increment, because both
		    // border helpers find their label through the current index.
		    if (this.stepSelectionArrayIndex + 1 < this.getStepSelectionArray().length)
		    {
			// Remove old border around step description
			this.removeBorderAroundStepDescription();

			// Step to next array entry.
			this.stepSelectionArrayIndex++;
	 
			// Add border around new step description.
			this.addBorderAroundStepDescription();
		    }
		    }
		    else
		    {
		        // Reached only if the index has left the 0 to 6 range; the selection is then
		        // dropped and nothing on screen changes.
		        System.err.println(this.getClass().getName() + ".setNextStepSelection: " + System.getProperty("line.separator") +
		                           		   "Error! Array length exceeded.");
		    }

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".setNextStepSelection: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}
	}

	/**
	 * Moves the highlight back one step and clears the selection of the step returned to, so that
	 * choice has to be made again; tracing from index 2 after "A" and "B", index 1 becomes
	 * current, "B" is cleared and "A" stays under step 1.
	 */
	public void setBackStepSelection()
	{
		try
		{
		    // Index 0 falls to the else branch, so going back from the first step prints an error
		    // and changes nothing.
		    if (this.stepSelectionArrayIndex > 0 && this.stepSelectionArrayIndex <= this.getStepSelectionArray().length)
            {
			// Remove old border around step description
			this.removeBorderAroundStepDescription();

			// The step being left loses its selection too. Only the last step can hold one
			// here, as it records its selection without moving on.
			this.getStepSelectionArray()[this.stepSelectionArrayIndex].setText("");

			// Step back to previous array entry.
			this.stepSelectionArrayIndex--;

			// Add border around previous (new) step description.
			this.addBorderAroundStepDescription();

			// Remove selected step from array
			this.getStepSelectionArray()[this.stepSelectionArrayIndex].setText("");
		    }
		    else
		    {
		        System.err.println(this.getClass().getName() + ".setBackStepSelection: " + System.getProperty("line.separator") +
		                           		   "Error! Array length is zero.");
		    }

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".setBackStepSelection: " + System.getProperty("line.separator") + ex.getMessage());

			// An exception thrown after the border was removed leaves the index and borders
			// wherever it stopped; nothing is rolled back.
			this.handleException(ex);
		}
	}

	/**
	 * Puts an orange line border on the description at the current index; callers set or change
	 * the index first.
	 */
	private void addBorderAroundStepDescription()
	{
		try
		{
			// Outside 0 to 6 no border is drawn, and an error is printed to standard error
			// instead.
			if (this.stepSelectionArrayIndex >= 0 && this.stepSelectionArrayIndex < this.getStepDescriptionArray().length)
		    {
			this.getStepDescriptionArray()[this.stepSelectionArrayIndex].setBorder(BorderFactory.createLineBorder(Color.orange));
		    }
		    else
		    {
		        System.err.println(this.getClass().getName() + ".addBorderAroundStepDescription: " + System.getProperty("line.separator") +
		                           		   "Error! Array length exceeded.");
		    }

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".addBorderAroundStepDescription: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}
	}

	/**
	 * Replaces the current description's border with an empty one, the reverse of
	 * addBorderAroundStepDescription, and must run before the index changes.
	 */
	private void removeBorderAroundStepDescription()
	{
		try
		{
		    // This check allows an index equal to the length 7, which would make the array access
		    // on the next line throw; the catch below would then print it.
		    if (this.stepSelectionArrayIndex >= 0 && this.stepSelectionArrayIndex <= this.getStepDescriptionArray().length)
		    {
			this.getStepDescriptionArray()[this.stepSelectionArrayIndex].setBorder(BorderFactory.createEmptyBorder());
		    }
		    else
		    {
		        System.err.println(this.getClass().getName() + ".removeBorderAroundStepDescription: " + System.getProperty("line.separator") +
		                           		   "Error! Array length is zero.");
		    }

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".removeBorderAroundStepDescription: " + System.getProperty("line.separator") + ex.getMessage());

			this.handleException(ex);
		}
	}

	/**
	 * Returns the panel to its starting state: first step highlighted and every selection empty.
	 */
	protected void restoreLocalSettings()
	{
		try
		{
			Object newValue = null;
			Object oldValue = null;

			// Remove borders from previous step selection, if any.
			for (int i = 0; i < this.getStepDescriptionArray().length; i++)
		    {
			    this.getStepDescriptionArray()[i].setBorder(BorderFactory.createEmptyBorder());
		    }

			// Add border around new step description.
		    this.stepSelectionArrayIndex = 0;
			// The index must be reset to 0 before this call, because the border goes on whatever
			// description the index names.
			this.addBorderAroundStepDescription();

			// Reset array entries
			for (int i = 0; i < this.getStepSelectionArray().length; i++)
			{
				// Clears all seven selection texts, including the last step's, which
				// setNextStepSelection can fill without moving the index.
				this.getStepSelectionArray()[i].setText("");
			}

		} catch (Exception ex)
		{
			System.out.println(this.getClass().getName() +
							   ".resetStepCounterAndSelectionArray(): " + System.getProperty("line.separator") + ex.getMessage());
 
			this.handleException(ex);
		}
	}

	/**
	 * Shared by the methods' catch blocks: it prints the stack trace to standard error and
	 * swallows the exception.
	 */
	private void handleException(Throwable ex)
	{
		ex.printStackTrace();
	}

	 /**
	  * Passes the panel and its 200 by 340 base size to DisplaySizeMapper, which maps the minimum
	  * and preferred sizes from VGA to XGA.
	  */
	 private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
            // The minimum size goes through the mapper's button variant, and the preferred size
            // through the plain one on the next line.
            dsm.mapMinimumSizeVGAToXGAForButton(this, 200, 340);
            dsm.mapPreferredSizeVGAToXGA(this, 200, 340);
        }
        catch (Exception ex)
        {
            System.out.println(this.getClass().getName() + ".mapToXGA(): " +
                            System.getProperty("line.separator") + ex.getMessage());
            this.handleException(ex);
        }
    }
}
