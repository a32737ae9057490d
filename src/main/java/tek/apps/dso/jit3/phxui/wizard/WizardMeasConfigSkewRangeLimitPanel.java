/*
 * Shows two numeric inputs, for the minimum and the maximum skew in seconds, in a titled panel.
 * Each input is backed by a KnobControllerModel limited to -0.5 to 0.5 s with 10 ps resolution,
 * and defaults to -10 ns or +10 ns. Calling getStepSelection first runs
 * updateSelectionAndModelState. That method rebuilds a "Min:..., Max:..." summary from the
 * displayed text and copies the numeric model values into the WizardModel singleton.
 * restoreLocalSettings puts both inputs back to their defaults. The inputs are created lazily by
 * their getters and cached.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

public class WizardMeasConfigSkewRangeLimitPanel extends TekLabelledPanelNoSpace
{
	private GridBagLayout thisGridBagLayout = new GridBagLayout();
	/**
	 * Created on first call to its getter; use the getter so the model is set up.
	 */
	private TekLabelledNumericInput minSkewValueTekLabelledNumericInput = null;
	private TekLabelledNumericInput maxSkewValueTekLabelledNumericInput = null;
	
	/**
	 * Summary buffer, emptied and refilled by each update.
	 */
	private StringBuffer stepSelection = new StringBuffer();

/**
 * A failure in jbInit is only printed, so a partly built panel can still result.
 */
public WizardMeasConfigSkewRangeLimitPanel() 
{
	try 
	{
		jbInit();
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}
}

/** main for test purposes */
public static void main(String[] args)
{
	try
    {
       UIManager.getLookAndFeel();
       UIManager.setLookAndFeel(new PhoenixLookAndFeel());
       JFrame f = new JFrame();
       WizardMeasConfigSkewRangeLimitPanel rangeLimitPanel = new WizardMeasConfigSkewRangeLimitPanel();
       rangeLimitPanel.setSize(new Dimension(170, 160));
       f.setContentPane(rangeLimitPanel);
       f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
       f.pack();
       f.show();
    }
    catch (Throwable t)
    {
        t.printStackTrace( System.out );
    }
}

/**
 * Lays out the two inputs in one column at a 170 x 160 base size.
 */
private void jbInit() throws Exception 
{
	try
	{
		this.setLayout(thisGridBagLayout);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		this.setMinimumSize(new Dimension(170, 160));
		this.setPreferredSize(new Dimension(170, 160));
		this.setTitle("Range Limits");
		this.setEnabled(true);
		// Min input at row 0. weightx 1 with fill BOTH stretches it to the panel width; weighty 0
		// leaves spare height unused.
		this.add(
			getMinSkewValueTekLabelledNumericInput(), 
			new GridBagConstraints(
				0, 
				0, 
				1, 
				1, 
				1.0, 
				0.0, 
				GridBagConstraints.CENTER,    
				GridBagConstraints.BOTH, 
				new Insets(4, 1, 1, 1), 
				0, 
				0));
		// The max input uses row 2; row 1 holds nothing, so the max input sits directly below the
		// min input.
		this.add(
			getMaxSkewValueTekLabelledNumericInput(), 
			new GridBagConstraints(
				0, 
				2, 
				1, 
				1, 
				1.0, 
				0.0, 
				GridBagConstraints.CENTER,    
				GridBagConstraints.BOTH, 
				new Insets(4, 1, 1, 1), 
				0, 
				0));
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".jbInit(): "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
}

/**
 * Lazily builds the max input with its own knob model; later calls return the same instance.
 */
private TekLabelledNumericInput getMaxSkewValueTekLabelledNumericInput()
{
	try
	{
		if (null == maxSkewValueTekLabelledNumericInput)
		{
			maxSkewValueTekLabelledNumericInput = new TekLabelledNumericInput();
			maxSkewValueTekLabelledNumericInput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			maxSkewValueTekLabelledNumericInput.setMinimumSize(new Dimension(140, 58));
			maxSkewValueTekLabelledNumericInput.setPreferredSize(new Dimension(140, 58));
			maxSkewValueTekLabelledNumericInput.setRequestFocusEnabled(false);
			maxSkewValueTekLabelledNumericInput.setTitle("Max. Value");
			maxSkewValueTekLabelledNumericInput.setEnabled(true);
			maxSkewValueTekLabelledNumericInput.setDesiredMPKnob(1);
			KnobControllerModel kcm = new KnobControllerModel();
			kcm.setUnits("s");
			// Values change in steps of 1e-11 s, that is 10 ps.
			kcm.setResolution(1.e-11);
			kcm.setMinimumValue(-0.5);
			kcm.setMaximumValue(0.5);
			// Default +10 ns; restoreLocalSettings resets to the same value, so change the two
			// together.
			kcm.setValue(1.0e-8);
			maxSkewValueTekLabelledNumericInput.setModel(kcm);
		}
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".getMaxSkewValueTekLabelledNumericInput: "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
	return maxSkewValueTekLabelledNumericInput;
}

private TekLabelledNumericInput getMinSkewValueTekLabelledNumericInput()
{
	try
	{
		if (null == minSkewValueTekLabelledNumericInput)
		{
			minSkewValueTekLabelledNumericInput = new TekLabelledNumericInput();
			minSkewValueTekLabelledNumericInput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			minSkewValueTekLabelledNumericInput.setMinimumSize(new Dimension(140, 58));
			minSkewValueTekLabelledNumericInput.setPreferredSize(new Dimension(140, 58));
			minSkewValueTekLabelledNumericInput.setRequestFocusEnabled(false);
			minSkewValueTekLabelledNumericInput.setTitle("Min. Value");
			minSkewValueTekLabelledNumericInput.setEnabled(true);
			minSkewValueTekLabelledNumericInput.setDesiredMPKnob(1);
			KnobControllerModel kcm = new KnobControllerModel();
			kcm.setUnits("s");
			kcm.setResolution(1.e-11);
			kcm.setMinimumValue(-0.5);
			kcm.setMaximumValue(0.5);
			// Default -10 ns, mirroring the max default; restoreLocalSettings also uses it.
			kcm.setValue(-1.0e-8);
			minSkewValueTekLabelledNumericInput.setModel(kcm);
		}
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".getMinSkewValueTekLabelledNumericInput: "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
	return minSkewValueTekLabelledNumericInput;
}

/**
 * The summary uses the text shown in each field, but WizardModel receives each model's numeric
 * value. With the defaults the model gets -1.0e-8 and 1.0e-8, whatever format the text shows.
 */
public void updateSelectionAndModelState()
{
	try
	{
		deleteStepSelection();
		setStepSelection("Min:");
		setStepSelection(getMinSkewValueTekLabelledNumericInput().getTextField().getText());
		setStepSelection(", ");
		setStepSelection("Max:");
		setStepSelection(getMaxSkewValueTekLabelledNumericInput().getTextField().getText());
		// Both values are read before either is written, so WizardModel receives the pair
		// together. Nothing here checks that min is not above max.
		double minValue = getMinSkewValueTekLabelledNumericInput().getModel().getValue();
		double maxValue = getMaxSkewValueTekLabelledNumericInput().getModel().getValue();
		WizardModel.getInstance().setMinMeasRangeProperty(minValue);
		WizardModel.getInstance().setMaxMeasRangeProperty(maxValue);
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".updateSelectionAndModelState(): "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
}

private void deleteStepSelection()
{
	try
	{
		stepSelection.delete(0, stepSelection.length());
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".deleteStepSelection(): "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
}

/**
 * Resets both model values and empties the summary; the summary stays empty until the next
 * refresh.
 */
public void restoreLocalSettings()
{
	try
	{
		deleteStepSelection();
		getMaxSkewValueTekLabelledNumericInput().getModel().setValue(1.0e-8);
		getMinSkewValueTekLabelledNumericInput().getModel().setValue(-1.0e-8);
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".restoreLocalSettings(): "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
}

/**
 * Each call has a side effect: it rewrites the WizardModel min and max range before returning the
 * text.
 */
public String getStepSelection()
{
	updateSelectionAndModelState();
	return stepSelection.toString();
}

/**
 * Appends to the buffer, so the order of calls in updateSelectionAndModelState sets the order of
 * the text.
 */
private void setStepSelection(String value)
{
	try
	{
		stepSelection.append(value);
	}
	catch (Exception e)
	{
		System.out.println(
			getClass().getName()+
			".setStepSelection(): "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
}

/** Exception handler */
private void handleException(Throwable t)
{
	t.printStackTrace();
}

private void mapToXGA()
{
	try
	{
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		mapper.mapMinimumSizeVGAToXGA(this, 170, 160);
		mapper.mapPreferredSizeVGAToXGA(this, 170, 160);
		mapper.mapMinimumSizeVGAToXGA(this.getMinSkewValueTekLabelledNumericInput(), 140, 58);
		mapper.mapPreferredSizeVGAToXGA(this.getMinSkewValueTekLabelledNumericInput(), 140, 58);
		mapper.mapMinimumSizeVGAToXGA(this.getMaxSkewValueTekLabelledNumericInput(), 140, 58);
		mapper.mapPreferredSizeVGAToXGA(this.getMaxSkewValueTekLabelledNumericInput(), 140, 58);
	}
	catch (Exception e)
	{
		System.out.println(
			this.getClass().getName()+
			".mapToXGA(): "+
			System.getProperty("line.separator")+
			e.getMessage());
		handleException(e);
	}
}
}
