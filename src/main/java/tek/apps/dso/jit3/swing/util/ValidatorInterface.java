package tek.apps.dso.jit3.swing.util;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Interface to validate user entry components.
 *
 */
public interface ValidatorInterface
{
/*
 *   abstract sets the delete mode for the JTextField entry components
 */
void setDeleteMode (boolean delete);

/*
 *   abstract gets the delete mode for the JTextField entry components
 */
boolean isDeleteMode ();

/*
 *   abstract, returns a valid file
 */
File getValidatedEntry ();

/*
 *   abstract validates the specified entryString according to the internal
 *  parameters of the validator
 */
boolean validate (String entryString, boolean append);

/**
 * abstract method to validate the data entered into the JFileChooser
 */
boolean validate (JFileChooser fileChooser, boolean deleteMode);

/**
 * abstract method to validate the data entered into the JFileChooser
 * against a specified file extension
 */
boolean validate (JFileChooser fileChooser, boolean fileChooserDelete, String validExtension);

/**
 * Sets the proposed filter description, extension
 */
void setFilterDetails(String description, String extension);

}
