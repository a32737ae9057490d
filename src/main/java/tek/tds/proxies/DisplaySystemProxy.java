package tek.tds.proxies;

import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Proxy object that represents the Oscilloscope Display system. This object
 * implements the DisplaySystemInterface.
 * 
 * @see DisplaySystemInterface
 */
public class DisplaySystemProxy extends AbstractGpibProxy implements
    DisplaySystemInterface {
    /**
     * Constructs a new DisplaySystemProxy. The DisplaySystemProxy provides an
     * object representation of the Oscilloscope Display system. This
     * oscilloscope system is responsible for scpi commands relevent to the
     * display, display intensities, display colors, accumulation modes, and
     * spectral, persistence, temperature, or grayscale displays.
     * 
     * @param device
     *            the GpibDevice which control this object
     */
    public DisplaySystemProxy(GpibDevice device) {
        // Every query and command in this class goes through the device set here.
        setDevice(device);
    }

    /**
     * Get the instavu accumulation depth of the oscilloscope.
     * 
     * @return the instavu acculumation depth of the scope (Deep | Shallow)
     */
    public String getAccumulationDepth() {
        return getDevice().getReplyForQuery("DISPLAY:INSTAVU:ACCUMULATE?");
    }

    /**
     * Get the instavu autobright state of the oscilloscope.
     * 
     * @return the instavu autobright state of the scope (Off | On)
     */
    public String getAutobrightState() {
        return getDevice().getReplyForQuery("DISPLAY:INSTAVU:AUTOBRIGHT?");
    }

    /**
     * Get the Clock state of the oscilloscope.
     * 
     * @return the clock state of the oscilloscope (Off | On)
     */
    public String getClockState() {
        return getDevice().getReplyForQuery("DISPLAY:CLOCK?");
    }

    /**
     * Get the color contrast state of the oscilloscope.
     * 
     * @return Whether or not the color contrast is in use (Off | On)
     */
    public String getColorContrastState() {
        return getDevice().getReplyForQuery("DISPLAY:COLOR:CONTRAST?");
    }

    /**
     * Get the state of whether the selected channel is to be displayed by color
     * according to specified contents. Either temperature, logical states or
     * spectral.
     * 
     * @param mathref
     *            the math or ref channel to check (Math1 | Math2 | Math3 |
     *            Ref1 | Ref2 | Ref3 | Ref4)
     * @return the color map state in use (Off | On)
     */
    public String getColorMapByContentsState(String mathref) {
        // The name is inserted verbatim with no check, so "MATH1" queries
        // "DISPLAY:COLOR:MAP:MATH1:BYCONTENTS?". The value must be a name the instrument accepts.
        return getDevice().getReplyForQuery(
                "DISPLAY:COLOR:MAP:" + mathref + ":BYCONTENTS?");
    }

    /**
     * Get the logical channel to be displayed to.
     * 
     * @param mathref
     *            the logical to check (Math1 | Math2 | Math3 | Ref1 | Ref2 |
     *            Ref3 | Ref4)
     */
    public String getColorMapTo(String mathref) {
        // The name is inserted verbatim, so "REF2" queries "DISPLAY:COLOR:MAP:REF2:TO?".
        return getDevice().getReplyForQuery("DISPLAY:COLOR:MAP:" + mathref
                + ":TO?");
    }

    /**
     * Get the current color RGB values of the specified VuScape palette.
     * 
     * @param paletteName
     *            the palette to set (Normal | Bold | Hardcopy | Mono | Gray)
     * @param elementName
     *            the element to set (Background | Grid | Label | Normal |
     *            Overflow | Reference | Intensified | Trigger)
     * @return an array containing the palettes rgb values, where index 0 is the
     *         red value, 1 is the green and 2 is the blue
     */
    public int[] getColorPalette(String paletteName, String elementName) {
        int[] colors = new int[3];

        String reply = getDevice().getReplyForQuery(
                "DISPLAY:COLOR:PALETTE:" + paletteName + ":" + elementName
                        + "?");

        // Commas are the only delimiters and empty tokens are skipped, so "0,50,15" gives {0, 50,
        // 15} and "0,,50,15" gives the same result.
        StringTokenizer st = new StringTokenizer(reply, ",", false);

        // Exactly three tokens are read. A reply with fewer than three throws
        // NoSuchElementException, and any extra tokens are ignored. A token that is not a plain
        // integer, including one with a surrounding space, throws NumberFormatException.
        for (int i = 0; i < 3; i++) {
            // get the token
            String token = st.nextToken();

            // convert the String to an int
            colors[i] = (new Integer(token)).intValue();
        }

        return colors;
    }

    /**
     * Get the current color RGB values of the specified color palette.
     * 
     * @param paletteName
     *            either GRAY or CALIBRATION to the colored palette to get
     * @param paletteIndex
     *            the palette index to get RGB components of
     * @return an array containing the palettes rgb values, where index 0 is the
     *         red value, 1 is the green and 2 is the blue
     */
    public int[] getColorPaletteIndex(String paletteName, int paletteIndex) {
        int[] colors = new int[3];

        // The index is prefixed with "P", so ("GRAY", 3) queries "DISPLAY:COLOR:PALETTE:GRAY:P3?".
        String reply = getDevice().getReplyForQuery(
                "DISPLAY:COLOR:PALETTE:" + paletteName + ":P" + paletteIndex
                        + "?");

        StringTokenizer st = new StringTokenizer(reply, ",", false);

        // This is the same three-token parse as getColorPalette: "300,35,61" gives {300, 35, 61},
        // and a short or non-integer reply throws.
        for (int i = 0; i < 3; i++) {
            // get the token
            String token = st.nextToken();

            // convert the String to an int
            colors[i] = (new Integer(token)).intValue();
        }

        return colors;
    }

    /**
     * Get the current color palette mode with persistence.
     * 
     * @return the current mode used by the oscilloscope (Temperature | Spectral
     *         | Grayscale)
     */
    public String getColorPalettePersistence() {
        return getDevice().getReplyForQuery("DISPLAY:COLOR:PALETTE:PERSISTENCE?");
    }

    /**
     * Get the current regular color palette mode.
     * 
     * @return the current mode used by the oscilloscope (Normal | Bold |
     *         Hardcopy | Mono)
     */
    public String getColorPaletteRegular() {
        return getDevice().getReplyForQuery("DISPLAY:COLOR:PALETTE:REGULAR?");
    }

    /**
     * Get the current DPO brightness setting of the oscilloscope, read from
     * the part of the waveform intensity reply after the ';'.
     * 
     * @return the osciloscopes DPO brightness needed to display the waveform
     */
    public double getDPOBrightness() {
        String response = getDevice().getReplyForQuery(
                "DISPLAY:INTENSITY:WAVEFORM?");

        // Only the part of the reply after the first ';' is parsed, so a reply of "12;34.0" gives
        // 34.0. With no ';' present, indexOf returns -1, the substring starts at 0, and the whole
        // reply is parsed.
        String value = response.substring(response.indexOf(";") + 1, response
                .length());

        // Double parsing trims surrounding whitespace. A remainder that is not a number, including
        // an empty one when the reply ends in ';', throws NumberFormatException.
        return new Double(value).doubleValue();
    }

    /**
     * Get the current DPO color mapping of the oscilloscope.
     * 
     * @return the oscilloscopes DPO color mapping scheme currently in use
     *         (Percent | Time | Gradient)
     */
    public String getDPOColorMapping() {
        return getDevice().getReplyForQuery("DISPLAY:INSTAVU:MAP?");
    }

    /**
     * Get the current DPO contrast setting of the oscilloscope.
     * 
     * @return the oscilloscopes contrast setting needed to display the waveform
     */
    public double getDPOContrast() {
        // The whole reply is parsed as a double. Surrounding whitespace is trimmed, and any other
        // non-numeric text throws NumberFormatException.
        String response = getDevice().getReplyForQuery(
                "DISPLAY:INSTAVU:CONTRAST?");

        // parse the double value from the reply
        return new Double(response).doubleValue();
    }

    /**
     * Get the current DPO persistence setting.
     * 
     * @return the persistence setting used by the oscilloscope (None | Varying |
     *         Infinity)
     */
    public String getDPOPersistence() {
        return getDevice().getReplyForQuery("DISPLAY:INSTAVU:PERSISTENCE?");
    }

    /**
     * Get the current DPO style of the Oscilloscope.
     * 
     * @return the style currently in use by the oscilloscope (Dots | Vectors)
     */
    public String getDPOStyle() {
        return getDevice().getReplyForQuery("DISPLAY:INSTAVU:STYLE?");
    }

    /**
     * Get the current DPO Varying persistence length setting of the
     * oscilloscope.
     * 
     * @return the oscilloscopes DPO Varying persistence length probability
     */
    public double getDPOVarPersist() {
        // The whole reply is parsed as a double, and non-numeric text throws
        // NumberFormatException.
        String response = getDevice().getReplyForQuery(
                "DISPLAY:INSTAVU:VARPERSIST?");

        //parse the double value from the reply  
        return new Double(response).doubleValue();
    }

    /**
     * Gets the system filter status. This status represents the way in which
     * the CRT unit will interpolate between waveform points.
     * 
     * @return the filter system state (Linear | SIN(x)/X)
     */
    public String getFilter() {
        return getDevice().getReplyForQuery("DISPLAY:FILTER?");
    }

    /**
     * Get the format of the display
     * 
     * @return the display format (XY | XYZ | YT)
     */
    public String getFormat() {
        return getDevice().getReplyForQuery("DISPLAY:FORMAT?");
    }

    /**
     * Get the current CRT unit graticule setting.
     * 
     * @return the graticule currently displayed by the oscilloscope (Crosshair |
     *         Frame | Full)
     */
    public String getGraticule() {
        return getDevice().getReplyForQuery("DISPLAY:GRATICULE?");
    }

    /**
     * Get the intensity of the selected display component, either the waveform,
     * text, or the grid.
     * 
     * @param targetName
     *            one of waveform, text or grid
     * @return the intensity value of the specified target
     */
    public int getIntensity(String targetName) {
        // The target name is inserted verbatim. The reply must be a plain integer, because a reply
        // such as "78.0" or one with surrounding whitespace throws NumberFormatException.
        String response = getDevice().getReplyForQuery(
                "DISPLAY:INTENSITY:" + targetName + "?");

        //parse the int value from the reply  
        return new Integer(response).intValue();
    }

    /**
     * Get the percent value of the instavu map.
     * 
     * @param portion
     *            the two or three portions of the map to query [0,2]
     * @return the percent value of the specified portion
     */
    public double getMapPercentageValue(int portion) {
        // The portion number is appended after "P", so portion 2 queries
        // "DISPLAY:INSTAVU:PERCENT:P2?". The reply must parse as a double.
        String query = "DISPLAY:INSTAVU:PERCENT:P" + portion + "?";
        String response = getDevice().getReplyForQuery(query);
        return new Double(response).doubleValue();
    }

    /**
     * Get the mode of the display
     * 
     * @return the display mode (Normal | Instavu)
     */
    public String getMode() {
        return getDevice().getReplyForQuery("DISPLAY:MODE?");
    }

    /**
     * Get the Normal Persistence time of the display
     * 
     * @return the persistence time
     */
    public double getPersistence() {
        // The whole reply is parsed as a double, and non-numeric text throws
        // NumberFormatException.
        String response = getDevice()
                .getReplyForQuery("DISPLAY:PERSISTENCE?");

        //parse the double value from the reply  
        return new Double(response).doubleValue();
    }

    /**
     * Get the current instavu style of the oscilloscope display.
     * 
     * @return the style currently in use by the oscilloscope (Dots | Vectors |
     *         Inf | Persist)
     */
    public String getStyle() {
        return getDevice().getReplyForQuery("DISPLAY:STYLE?");
    }

    /**
     * Get the state of the Trigger Bar on the waveform display.
     * 
     * @return the trigger bar state (Off | Short | Long)
     */
    public String getTrigbar() {
        return getDevice().getReplyForQuery("DISPLAY:TRIGBAR?");
    }

    /**
     * Get the State of the triggerview mode. When on, the triggered part of the
     * waveform display is magnified.
     * 
     * @return the state of triggerview (Off | On)
     */
    public String getTrigTState() {
        return getDevice().getReplyForQuery("DISPLAY:TRIGT?");
    }

    /**
     * Set the instavu Accumulation Depth of the oscilloscope.
     * 
     * @param type
     *            the instavu accumation depth to use (Deep | Shallow)
     */
    public void setAccumulationDepth(String type) {
        getDevice().send("DISPLAY:INSTAVU:ACCUMULATE " + type);
    }

    /**
     * Set the Instavu Autobright State of the oscilloscope.
     * 
     * @param state
     *            whether to let the oscilloscope set the instavu autobright
     *            (Off | On)
     */
    public void setAutobrightState(String state) {
        getDevice().send("DISPLAY:INSTAVU:AUTOBRIGHT " + state);
    }

    /**
     * Set the Clock State of the oscilloscope.
     * 
     * @param state
     *            whether to use the oscilloscopes clock (Off | On)
     */
    public void setClockState(String state) {
        getDevice().send("DISPLAY:CLOCK " + state);
    }

    /**
     * Set the Color Contrast State of the oscilloscope.
     * 
     * @param state
     *            whether to use color contrast (On | Off)
     */
    public void setColorContrastState(String state) {
        getDevice().send("DISPLAY:COLOR:CONTRAST " + state);
    }

    /**
     * Set whether selected Math or Ref channel is to be displayed by color
     * according to specified contents. Either temperature, logical states or
     * spectral.
     * 
     * @param mathref
     *            the math or ref logical to set
     * @param state
     *            the mode to set (Off | On)
     */
    public void setColorMapByContentsState(String mathref, String state) {
        // Both arguments are inserted verbatim, so ("REF1", "ON") sends
        // "DISPLAY:COLOR:MAP:REF1:BYCONTENTS ON".
        getDevice().send(
                "DISPLAY:COLOR:MAP:" + mathref + ":BYCONTENTS " + state);
    }

    /**
     * Set the logical channel to be displayed to. Only the logicals who have
     * the ByContents mode turned on will change color.
     * 
     * @param mathref
     *            the logical to set (Math1 | Math2 | Math3 | Ref1 | Ref2 | Ref3 |
     *            Ref4)
     * @param channel
     *            the channel to set (Ch1 | Ch2 | Ch3 | Ch4 | Math | Ref)
     */
    public void setColorMapTo(String mathref, String channel) {
        // Both arguments are inserted verbatim, so ("MATH1", "CH2") sends
        // "DISPLAY:COLOR:MAP:MATH1:TO CH2".
        getDevice().send(
                "DISPLAY:COLOR:MAP:" + mathref + ":TO " + channel);
    }

    /**
     * Set the current color RGB values of the specified VuScape palette.
     * 
     * @param paletteName
     *            the palette to set (Normal | Bold | Hardcopy | Mono | Gray)
     * @param index
     *            the palette index to set
     * @param colors
     *            an array containing the RGB values to set the display elements
     *            to, where index 0 is the red value, 1 is the green and 2 is
     *            the blue
     */
    public void setColorPalette(String paletteName, int index, int[] colors) {
        // Only colors[0] to colors[2] are sent, and an array shorter than three throws
        // ArrayIndexOutOfBoundsException before anything is sent. ("GRAY", 3, {300, 35, 61}) sends
        // "DISPLAY:COLOR:PALETTE:GRAY:P3 300,35,61".
        getDevice().send(
                "DISPLAY:COLOR:PALETTE:" + paletteName + ":P" + index + " "
                        + colors[0] + "," + colors[1] + "," + colors[2]);
    }

    /**
     * Set the current color RGB values of the specified VuScape palette.
     * 
     * @param paletteName
     *            the palette to set (Normal | Bold | Hardcopy | Mono | Gray)
     * @param elementName
     *            the element to set (Background | Grid | Label | Normal |
     *            Overflow | Reference | Intensified | Trigger)
     * @param colors
     *            an array containing the RGB values to set the display elements
     *            to, where index 0 is the red value, 1 is the green and 2 is
     *            the blue
     */
    public void setColorPalette(String paletteName, String elementName,
            int[] colors) {
        // Only the first three entries are sent, and an array shorter than three throws
        // ArrayIndexOutOfBoundsException. ("NORMAL", "BACKGROUND", {0, 50, 15}) sends
        // "DISPLAY:COLOR:PALETTE:NORMAL:BACKGROUND 0,50,15".
        getDevice().send(
                "DISPLAY:COLOR:PALETTE:" + paletteName + ":" + elementName
                        + " " + colors[0] + "," + colors[1] + "," + colors[2]);
    }

    /**
     * Set the rgb values of the specified gray palette index to its default
     * value
     * 
     * @param paletteName
     *            either GRAY or CALIBRATION
     * @param paletteIndex
     *            the palette index to set to its default value
     */
    public void setColorPaletteIndexToDefault(String paletteName,
            int paletteIndex) {
        getDevice().send(
                "DISPLAY:COLOR:PALETTE:" + paletteName + ":P" + paletteIndex
                        + " RESET");
    }

    /**
     * Set the current color palette mode with persistence.
     * 
     * @param mode
     *            the mode to use (Temperature | Spectral | Grayscale)
     */
    public void setColorPalettePersistence(String mode) {
        getDevice().send("DISPLAY:COLOR:PALETTE:PERSISTENCE " + mode);
    }

    /**
     * Set the current regular color palette mode.
     * 
     * @param mode
     *            the mode to use (Normal | Bold | Hardcopy | Mono)
     */
    public void setColorPaletteRegular(String mode) {
        getDevice().send("DISPLAY:COLOR:PALETTE:REGULAR " + mode);
    }

    /**
     * Set the current palette to its default values.
     * 
     * @param paletteName
     *            the palette to set (Normal | Bold | Hardcopy | Mono | Gray | ALL)
     *            for ALL all the palettes will be reset.
     */
    public void setColorPaletteToDefault(String paletteName) {
        // The match is exact and case-sensitive, so "all" falls through and sends
        // "DISPLAY:COLOR:PALETTE:all:RESET". A null name throws NullPointerException.
        if (paletteName.equals("ALL")) {
            getDevice().send("DISPLAY:COLOR:PALETTE:RESETALL");
        } else {
            getDevice()
                    .send("DISPLAY:COLOR:PALETTE:" + paletteName + ":RESET");
        }
    }

    /**
     * Set the current DPO brightness setting of the oscilloscope.
     * 
     * @param brightness
     *            the desired DPO brightness needed to display the waveform
     */
    public void setDPOBrightness(double brightness) {
        // The double is formatted by Java string concatenation. 34 is sent as "34.0", and values
        // below 0.001 or at least 10^7 go out in scientific notation, for example 0.0001 as
        // "1.0E-4".
        getDevice().send("DISPLAY:INSTAVU:BRIGHTNESS " + brightness);
    }

    /**
     * Set the current DPO color mapping of the oscilloscope.
     * 
     * @param mapping
     *            the oscilloscopes DPO color mapping scheme (Percent | Time |
     *            Gradient)
     */
    public void setDPOColorMapping(String mapping) {
        getDevice().send("DISPLAY:INSTAVU:MAP " + mapping);
    }

    /**
     * Set the current DPO contrast setting of the oscilloscope.
     * 
     * @param contrast
     *            the desired DPO contrast setting needed to display the waveform
     */
    public void setDPOContrast(double contrast) {
        // The value is formatted as in setDPOBrightness, so 43 is sent as "43.0".
        getDevice().send("DISPLAY:INSTAVU:CONTRAST " + contrast);
    }

    /**
     * Set the current DPO persistence setting.
     * 
     * @param persistence
     *            the persistence setting to be used by the oscilloscope (None |
     *            Varying | Infinity)
     */
    public void setDPOPersistence(String persistence) {
        getDevice().send("DISPLAY:INSTAVU:PERSISTENCE " + persistence);
    }

    /**
     * Set the current DPO style of the Oscilloscope.
     * 
     * @param style
     *            the style to be used by the oscilloscope (Dots | Vectors)
     */
    public void setDPOStyle(String style) {
        getDevice().send("DISPLAY:INSTAVU:STYLE " + style);
    }

    /**
     * Set the current DPO Varying persistence length setting of the
     * oscilloscope.
     * 
     * @param varpersist
     *            the desired DPO Varying persistence length
     */
    public void setDPOVarPersist(double varpersist) {
        // The value is formatted as in setDPOBrightness, so 1.234 is sent as "1.234".
        getDevice().send("DISPLAY:INSTAVU:VARPERSIST " + varpersist);
    }

    /**
     * Set the filter type to use when displaying waveforms.
     * 
     * @param type
     *            the type of filter to use (LINEAR | SINX)
     */
    public void setFilter(String type) {
        getDevice().send("DISPLAY:FILTER " + type);
    }

    /**
     * Set the format of the display
     * 
     * @param format
     *            the display format (XY | XYZ | YT)
     */
    public void setFormat(String format) {
        getDevice().send("DISPLAY:FORMAT " + format);
    }

    /**
     * Set the graticule setting of the CRT display
     * 
     * @param grat
     *            the type of graticule to use (CROSSHAIR | FRAME | FULL)
     */
    public void setGraticule(String grat) {
        getDevice().send("DISPLAY:GRATICULE " + grat);
    }

    /**
     * Set the intensity of the specified display component
     * 
     * @param targetName
     *            the display component (WAVEFORM | TEXT | GRID)
     * @param intensity
     *            the intensity value
     */
    public void setIntensity(String targetName, int intensity) {
        getDevice().send(
                "DISPLAY:INTENSITY:" + targetName + " " + intensity);
    }

    /**
     * Set the percent value of the instavu map.
     * 
     * @param portion
     *            the two or three portions of the map to change
     * @param value
     *            the percent [0,100] to set the portion of the map to
     */
    public void setMapPercentageValue(int portion, double value) {
        // This is the same header as the query in getMapPercentageValue, without the '?'. Portion
        // 1 with value 25 sends "DISPLAY:INSTAVU:PERCENT:P1 25.0".
        String query = "DISPLAY:INSTAVU:PERCENT:P" + portion;
        getDevice().send(query + " " + value);
    }

    /**
     * Set the mode of the display
     * 
     * @param type
     *            the display mode (Normal | Instavu)
     */
    public void setMode(String type) {
        getDevice().send("DISPLAY:MODE " + type);
    }

    /**
     * Set the Normal Persistence time of the display
     * 
     * @param time
     *            the normal persistence time format
     */
    public void setPersistence(double time) {
        // The value is formatted as in setDPOBrightness, so a whole number such as 2 is sent as
        // "2.0".
        getDevice().send("DISPLAY:PERSISTENCE " + time);
    }

    /**
     * Set the current instavu style of the oscilloscope display.
     * 
     * @param style
     *            the style to be used by the oscilloscope (Dots | Vectors |
     *            Inf | Persist)
     */
    public void setStyle(String style) {
        getDevice().send("DISPLAY:STYLE " + style);
    }

    /**
     * Set the Trigbar State of the oscilloscope.
     * 
     * @param state
     *            the trigger bar state (Off | Short | Long)
     */
    public void setTrigbar(String state) {
        getDevice().send("DISPLAY:TRIGBAR " + state);
    }

    /**
     * Set the TrigT State of the oscilloscope.
     * 
     * @param state
     *            whether to use triggerview ( off | on )
     */
    public void setTrigTState(String state) {
        getDevice().send("DISPLAY:TRIGT " + state);
    }

    /**
     * Sets each display setting on the oscilloscope, reads it back and prints
     * the comparison results.
     */
    public void verifyProxyCommands() {
        System.out.println("Begin DisplaySystemProxy verification");
        
        // Verbose output is switched off for the whole run, and nothing in this method switches it
        // back on.
        ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

        /*
         * Verify the Clock state
         */
        setClockState("OFF");
        // On/off states are sent as "OFF" and "ON", but the expected readback is "0" and "1".
        printStringComparisonResultFor("ClockState", "0", getClockState());
        setClockState("ON");
        printStringComparisonResultFor("ClockState", "1", getClockState());

        /*
         * Verify the Color Contrast State
         */
        setColorContrastState("OFF");
        printStringComparisonResultFor("ColorContrastState", "0", 
                                       getColorContrastState());
        setColorContrastState("ON");
        printStringComparisonResultFor("ColorContrastState", "1", 
                                       getColorContrastState());

        /*
         * Verify the Color Map By Contents Mode for all the math and ref logicals
         */
        setColorMapByContentsState("MATH1", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:MATH1", "0", 
                                       getColorMapByContentsState("MATH1"));
        setColorMapByContentsState("MATH1", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:MATH1", "1", 
                                       getColorMapByContentsState("MATH1"));
        setColorMapByContentsState("MATH2", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:MATH2", "0", 
                                       getColorMapByContentsState("MATH2"));
        setColorMapByContentsState("MATH2", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:MATH2", "1", 
                                       getColorMapByContentsState("MATH2"));
        setColorMapByContentsState("MATH3", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:MATH3", "0", 
                                       getColorMapByContentsState("MATH3"));
        setColorMapByContentsState("MATH3", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:MATH3", "1", 
                                       getColorMapByContentsState("MATH3"));

        setColorMapByContentsState("REF1", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:REF1", "0", 
                                       getColorMapByContentsState("REF1"));
        setColorMapByContentsState("REF1", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:REF1", "1", 
                                       getColorMapByContentsState("REF1"));
        setColorMapByContentsState("REF2", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:REF2", "0", 
                                       getColorMapByContentsState("REF2"));
        setColorMapByContentsState("REF2", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:REF2", "1", 
                                       getColorMapByContentsState("REF2"));
        setColorMapByContentsState("REF3", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:REF3", "0", 
                                       getColorMapByContentsState("REF3"));
        setColorMapByContentsState("REF3", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:REF3", "1", 
                                       getColorMapByContentsState("REF3"));
        setColorMapByContentsState("REF4", "OFF");
        printStringComparisonResultFor("ColorMapByContentsState:REF4", "0", 
                                       getColorMapByContentsState("REF4"));
        setColorMapByContentsState("REF4", "ON");
        printStringComparisonResultFor("ColorMapByContentsState:REF4", "1", 
                                       getColorMapByContentsState("REF4"));

        /*
         * Verify the Color Map To state for all the math and ref logicals
         */
        setColorMapTo("MATH1", "CH1");
        printStringComparisonResultFor("ColorMapTo:MATH1", "CH1", 
                                       getColorMapTo("MATH1"));
        setColorMapTo("MATH1", "CH2");
        printStringComparisonResultFor("ColorMapTo:MATH1", "CH2", 
                                       getColorMapTo("MATH1"));
        setColorMapTo("MATH1", "CH3");
        printStringComparisonResultFor("ColorMapTo:MATH1", "CH3", 
                                       getColorMapTo("MATH1"));
        setColorMapTo("MATH1", "CH4");
        printStringComparisonResultFor("ColorMapTo:MATH1", "CH4", 
                                       getColorMapTo("MATH1"));
        setColorMapTo("MATH1", "MATH");
        printStringComparisonResultFor("ColorMapTo:MATH1", "MATH", 
                                       getColorMapTo("MATH1"));
        setColorMapTo("MATH1", "REF");
        printStringComparisonResultFor("ColorMapTo:MATH1", "REF", 
                                       getColorMapTo("MATH1"));

        setColorMapTo("MATH2", "CH1");
        printStringComparisonResultFor("ColorMapTo:MATH2", "CH1", 
                                       getColorMapTo("MATH2"));
        setColorMapTo("MATH2", "CH2");
        printStringComparisonResultFor("ColorMapTo:MATH2", "CH2", 
                                       getColorMapTo("MATH2"));

        setColorMapTo("MATH3", "CH1");
        printStringComparisonResultFor("ColorMapTo:MATH3", "CH1", 
                                       getColorMapTo("MATH3"));
        setColorMapTo("MATH3", "CH2");
        printStringComparisonResultFor("ColorMapTo:MATH3", "CH2", 
                                       getColorMapTo("MATH3"));

        setColorMapTo("REF1", "CH1");
        printStringComparisonResultFor("ColorMapTo:REF1", "CH1", 
                                       getColorMapTo("REF1"));
        setColorMapTo("REF1", "CH2");
        printStringComparisonResultFor("ColorMapTo:REF1", "CH2", 
                                       getColorMapTo("REF1"));

        setColorMapTo("REF2", "CH1");
        printStringComparisonResultFor("ColorMapTo:REF2", "CH1", 
                                       getColorMapTo("REF2"));
        setColorMapTo("REF2", "CH2");
        printStringComparisonResultFor("ColorMapTo:REF2", "CH2", 
                                       getColorMapTo("REF2"));

        setColorMapTo("REF3", "CH1");
        printStringComparisonResultFor("ColorMapTo:REF3", "CH1", 
                                       getColorMapTo("REF3"));
        setColorMapTo("REF3", "CH2");
        printStringComparisonResultFor("ColorMapTo:REF3", "CH2", 
                                       getColorMapTo("REF3"));

        setColorMapTo("REF4", "CH1");
        printStringComparisonResultFor("ColorMapTo:REF4", "CH1", 
                                       getColorMapTo("REF4"));
        setColorMapTo("REF4", "CH2");
        printStringComparisonResultFor("ColorMapTo:REF4", "CH2", 
                                       getColorMapTo("REF4"));

        /*
         * Verify the color palette settings
         */
        int red = 0;
        int blue = 50;
        int green = 15;

        // This array is reused later for the gray palette check, where all three entries are
        // overwritten.
        int[] colors = new int[3];
        colors[0] = red;
        colors[1] = blue;
        colors[2] = green;

        // Each palette is written and then read straight back, so the comparison sees this write
        // rather than an earlier state.
        setColorPalette("NORMAL", "BACKGROUND", colors);
        int[] current = getColorPalette("NORMAL", "BACKGROUND");
        printIntComparisonResultFor("ColorPalette:NORMAL:BACKGROUND:[0]", 
                                    red, current[0]);
        printIntComparisonResultFor("ColorPalette:NORMAL:BACKGROUND:[1]", 
                                    blue, current[1]);
        printIntComparisonResultFor("ColorPalette:NORMAL:BACKGROUND:[2]", 
                                    green, current[2]);

        setColorPalette("MONO", "BACKGROUND", colors);
        current = getColorPalette("MONO", "BACKGROUND");
        printIntComparisonResultFor("ColorPalette:MONO:BACKGROUND:[0]", red, 
                                    current[0]);
        printIntComparisonResultFor("ColorPalette:MONO:BACKGROUND:[1]", blue, 
                                    current[1]);
        printIntComparisonResultFor("ColorPalette:MONO:BACKGROUND:[2]", green, 
                                    current[2]);

        setColorPalette("BOLD", "BACKGROUND", colors);
        current = getColorPalette("BOLD", "BACKGROUND");
        printIntComparisonResultFor("ColorPalette:BOLD:BACKGROUND:[0]", red, 
                                    current[0]);
        printIntComparisonResultFor("ColorPalette:BOLD:BACKGROUND:[1]", blue, 
                                    current[1]);
        printIntComparisonResultFor("ColorPalette:BOLD:BACKGROUND:[2]", green, 
                                    current[2]);

        setColorPalette("HARDCOPY", "BACKGROUND", colors);
        current = getColorPalette("HARDCOPY", "BACKGROUND");
        printIntComparisonResultFor("ColorPalette:HARDCOPY:BACKGROUND:[0]", 
                                    red, current[0]);
        printIntComparisonResultFor("ColorPalette:HARDCOPY:BACKGROUND:[1]", 
                                    blue, current[1]);
        printIntComparisonResultFor("ColorPalette:HARDCOPY:BACKGROUND:[2]", 
                                    green, current[2]);

        /*
         * Verify the color palette persistence setting
         */
        setColorPalettePersistence("TEMPERATURE");
        // The expected strings are shortened forms such as "TEMPE" and "SPECT", not the words that
        // were sent.
        printStringComparisonResultFor("ColorPalettePersistence", "TEMPE", 
                                       getColorPalettePersistence());
        setColorPalettePersistence("SPECTRAL");
        printStringComparisonResultFor("ColorPalettePersistence", "SPECT", 
                                       getColorPalettePersistence());
        setColorPalettePersistence("GRAYSCALE");
        printStringComparisonResultFor("ColorPalettePersistence", "GRAY", 
                                       getColorPalettePersistence());

        /*
         * Verify the color palette regular setting
         */
        setColorPaletteRegular("NORMAL");
        printStringComparisonResultFor("ColorPaletteRegular", "NORM", 
                                       getColorPaletteRegular());
        setColorPaletteRegular("BOLD");
        printStringComparisonResultFor("ColorPaletteRegular", "BOL", 
                                       getColorPaletteRegular());
        setColorPaletteRegular("HARDCOPY");
        printStringComparisonResultFor("ColorPaletteRegular", "HARDC", 
                                       getColorPaletteRegular());
        setColorPaletteRegular("MONO");
        printStringComparisonResultFor("ColorPaletteRegular", "MON", 
                                       getColorPaletteRegular());

        // This resets the four regular palettes whose BACKGROUND entries were overwritten above.
        // The GRAY palette entries written later in this method are not reset here.
        setColorPaletteToDefault("NORMAL");
        setColorPaletteToDefault("BOLD");
        setColorPaletteToDefault("HARDCOPY");
        setColorPaletteToDefault("MONO");

        /*
         * Verify the setFilter command
         */
        setFilter("LINEAR");
        // The expected readback "LINEA" differs from the "LINEAR" sent.
        printStringComparisonResultFor("Filter", "LINEA", getFilter());
        setFilter("SINX");
        printStringComparisonResultFor("Filter", "SINX", getFilter());

        /*
         * Verify the setFormat command
         */
        setFormat("XY");
        printStringComparisonResultFor("Format", "XY", getFormat());
        setFormat("XYZ");
        printStringComparisonResultFor("Format", "XYZ", getFormat());
        setFormat("YT");
        printStringComparisonResultFor("Format", "YT", getFormat());

        /*
         * Verify the setGraticule command
         */
        setGraticule("CROSSHAIR");
        printStringComparisonResultFor("Graticule", "CROSSH", getGraticule());
        setGraticule("FRAME");
        printStringComparisonResultFor("Graticule", "FRA", getGraticule());
        setGraticule("FULL");
        printStringComparisonResultFor("Graticule", "FUL", getGraticule());

        /*
         * Verify the setAccumulationDepth command
         */
        setAccumulationDepth("DEEP");
        printStringComparisonResultFor("DPODepth", "DEEP", 
                getAccumulationDepth());
        setAccumulationDepth("SHALLOW");
        printStringComparisonResultFor("DPODepth", "SHAL",
                getAccumulationDepth());

        /*
         * Verify the setAutoBrightState command
         */
        setAutobrightState("OFF");
        printStringComparisonResultFor("DPOAutoBright", "0", 
                getAutobrightState());

        /*
         * Verify the DPO Brightness command
         */
        setDPOBrightness(34);
        printDoubleComparisonResultFor("DPOBrightness", 34, getDPOBrightness(),
                1.01);

        /*
         * Verify the DPO Color mapping command
         */
        setDPOColorMapping("PERCENT");
        printStringComparisonResultFor("DPOColorMapping", "PERC", 
                getDPOColorMapping());

        /*
         * Verify the DPO Contrast command
         */
        setDPOContrast(43);
        printDoubleComparisonResultFor("DPOContrast", 43, getDPOContrast(),
                1.01);

        /*
         * Verify the setDPOPersistence command
         */
        setDPOPersistence("INFPERSIST");
        printStringComparisonResultFor("DPOPersistence", "INFP", 
                getDPOPersistence());
        setDPOPersistence("VARPERSIST");
        printStringComparisonResultFor("DPOPersistence", "VAR", 
                getDPOPersistence());
        setDPOPersistence("NOPERSIST");
        printStringComparisonResultFor("DPOPersistence", "NOP",
                getDPOPersistence());

        /*
         * Verify the DPO Style command
         */
        setDPOStyle("DOTS");
        printStringComparisonResultFor("DPOStyle", "DOT", getDPOStyle());
        setDPOStyle("VECTORS");
        printStringComparisonResultFor("DPOStyle", "VEC", getDPOStyle());

        /*
         * Verify the DPO VarPersist command
         */
        setDPOVarPersist(1.234);
        printDoubleComparisonResultFor("DPOVarPersist", 1.234, 
                getDPOVarPersist(), 1.01);

        /*
         * Verify the Gray palette elements and its index elements 
         */
        colors[0] = 300;
        colors[1] = 25;
        colors[2] = 61;

        // Indices 1 to 15 are each written once. Green starts at 25 and rises by 5 after every
        // write, so index n gets 25 + 5*(n-1): index 1 gets 25, index 3 gets 35, and index 15 gets
        // 95. Blue changes to 100 only after index 14 is written, so index 15 is the only one sent
        // with blue 100. Red stays 300 throughout.
        for (int i = 1; i < 16; i++) {
            setColorPalette("GRAY", i, colors);
            colors[1] += 5;    // increase green component to change mono-shade
            if (i == 14) colors[2] = 100;   // last index gets a different blue component
        }
        // expected values for palette index 3
        colors[1] = 35;
        // After the loop, colors holds {300, 100, 100}, so green and blue are rewritten to the
        // values index 3 was sent with before comparing. Red is still 300.
        colors[2] = 61;

        int[] grayColor = getColorPaletteIndex("GRAY", 3);
        printIntComparisonResultFor("GRAY Palette index 3:[0]", colors[0], 
                grayColor[0]);
        printIntComparisonResultFor("GRAY Palette index 3:[1]", colors[1],
                grayColor[1]);
        printIntComparisonResultFor("GRAY Palette index 3:[2]", colors[2], 
                grayColor[2]);

        /*
         * Verify the setIntensity command
         */
        setIntensity("TEXT", 78);
        printIntComparisonResultFor("Intensity:TEXT", 78, 
                getIntensity("TEXT"));
        setIntensity("WAVEFORM", 67);
        printIntComparisonResultFor("Intensity:WAVEFORM", 67, 
                getIntensity("WAVEFORM"));

        /*
         * Verify the setMode command
         */
        setMode("INSTAVU");
        printStringComparisonResultFor("Mode", "INS", getMode());
        setMode("NORMAL");
        printStringComparisonResultFor("Mode", "NORM", getMode());

        /*
         * Verify the Normal Persist command
         */
        setPersistence(1.234);
        printDoubleComparisonResultFor("Persistence", 1.234, getPersistence(),
                1.01);

        /*
         * Verify the setStyle command
         */
        setStyle("DOTS");
        printStringComparisonResultFor("Style", "DOT", getStyle());
        // "INFPERSIST" is passed to setStyle even though the documented values for that method are
        // Dots, Vectors, Inf and Persist.
        setStyle("INFPERSIST");
        printStringComparisonResultFor("Style", "INFP", getStyle());
        setStyle("VECTORS");
        printStringComparisonResultFor("Style", "VEC", getStyle());

        /*
         * Verify the setTrigbar state
         */
        setTrigbar("SHORT");
        printStringComparisonResultFor("Trigbar", "SHOR", getTrigbar());
        setTrigbar("OFF");
        printStringComparisonResultFor("Trigbar", "OFF", getTrigbar());
        setTrigbar("LONG");
        printStringComparisonResultFor("Trigbar", "LONG", getTrigbar());

        /*
         * Verify the setTrigTState State
         */
        setTrigTState("OFF");
        printStringComparisonResultFor("TrigTState", "0", getTrigTState());
        setTrigTState("ON");
        printStringComparisonResultFor("TrigTState", "1", getTrigTState());

        // The trailing newline separates this block from the output of the next verification.
        System.out.println("DisplaySystemProxy verification complete\n");
    }
}
