/*
 * A labelled combo box for picking a signal source from twelve fixed entries: Ch1–Ch4, Ref1–Ref4
 * and Math1–Math4. The no-argument constructor builds everything through initialize. It names the
 * component, sets a 70x25 size, collapses the label and fills the list. When ScopeInfo reports an
 * XVGA display, it then rescales that 70x25 size through DisplaySizeMapper.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

public class SourceSelectorComboBox extends TekLabelledComboBox implements ActionListener
{
	/**
	 * Only this constructor runs initialize, so only it adds the items, listener registration and
	 * sizing.
	 */
	public SourceSelectorComboBox()
	{
		super();
		initialize();
	}
	
	/**
	 * Does not run initialize, so the combo box starts empty and unsized.
	 */
	public SourceSelectorComboBox(LayoutManager layout)
	{
		super(layout);
	}
	
	public SourceSelectorComboBox(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}
	
	public SourceSelectorComboBox(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
	}
	
	private void handleException(java.lang.Throwable exception)
	{
		exception.printStackTrace(System.out);
	}
	
	private void initialize()
	{
		try
		{
			setName("SourceSelectorComboBox");
			// 70x25 is the VGA-based size; mapToXGA passes the same pair to the mapper, so change
			// both together.
			setSize(70, 25);
			setTitle(""); 

		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		
		// Zero preferred, maximum and minimum sizes shrink the label to nothing, leaving the
		// panel's space to the combo box.
		getLabel().setPreferredSize(new Dimension(0,0));
		getLabel().setMaximumSize(new Dimension(0,0));
		getLabel().setMinimumSize(new Dimension(0,0));
		
		getComboBox().addActionListener(this);
		getComboBox().addItem("Ch1");
		getComboBox().addItem("Ch2");
		getComboBox().addItem("Ch3");
		getComboBox().addItem("Ch4");
		getComboBox().addItem("Ref1");
		getComboBox().addItem("Ref2");
		getComboBox().addItem("Ref3");
		getComboBox().addItem("Ref4");							
		getComboBox().addItem("Math1");
		getComboBox().addItem("Math2");
		getComboBox().addItem("Math3");
		getComboBox().addItem("Math4");
		// Twelve rows matches the twelve items added above, so the whole list shows without a
		// scrollbar.
		getComboBox().setMaximumRowCount(12);
		
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			mapToXGA();
		}
	}
	
	public static void main(java.lang.String[] args)
	{
		try
		{
			JFrame aSourceSelectorComboBox;
			SourceSelectorComboBox aCSourceSelectorComboBox;		
			
			aSourceSelectorComboBox = new JFrame();
			aCSourceSelectorComboBox = new SourceSelectorComboBox();
			aSourceSelectorComboBox.setContentPane(aCSourceSelectorComboBox);
			aSourceSelectorComboBox.setSize(aCSourceSelectorComboBox.getSize());
			aSourceSelectorComboBox.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});
			
			aSourceSelectorComboBox.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of tek.apps.dso.jitter2.phxui.inputs.ChannelSelectorComboBox");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * The no-argument overload does nothing; only setLabel(String) replaces the label, wrapping
	 * the text in a new TekLabel.
	 */
	public void setLabel() {}
	
	public void setLabel(String labelTitle)
	{
		super.setLabel(new TekLabel(labelTitle));
	}
	
	private void mapToXGA()
	{
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		mapper.mapSizeVGAToXGA(this, 70, 25);
	}
}
