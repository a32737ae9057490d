/*
 * Writes MATLAB level 5 MAT-file content through a RandomAccessFile. writeHeader emits the
 * 128-byte file header and must come first; each later call to writeMatrix, writeScalar or
 * writeString appends one miMATRIX element holding a double column vector, a 1-by-1 double or a
 * char row. Every element has the same sequence of subelements (array flags, dimensions, name,
 * data), and its byte count is computed before anything is written. Each method catches any
 * Throwable, prints it and returns normally, so a failure can leave a partly written element and
 * the caller is not told.
 */
package tek.apps.dso.jit3.util;

import java.io.RandomAccessFile;
import java.util.Date;

public class MatlabExporter {
    /**
     * MAT-file level 5 data type codes, the same numbers the writers put in element tags.
     */
    private static final int miINT8_DATA_TYPE = 1;
    private static final int miUINT16_DATA_TYPE = 4;
    private static final int miINT32_DATA_TYPE = 5;
    private static final int miUINT32_DATA_TYPE = 6;
    private static final int miDOUBLE_DATA_TYPE = 9;
    private static final int miMATRIX_DATA_TYPE = 14;
    private static final char nullChar = 0;

    public MatlabExporter() {
    }

    public static void writeHeader(RandomAccessFile file) {
        try {
            StringBuffer buffer = new StringBuffer(
                    "MATLAB 5.0 MAT-file, Platform: Tektronix Oscilloscope, Created on: ");
            buffer.append(new Date().toString());
            // pad the descriptive text to the fixed 124 byte header field
            for (; buffer.length() < 124; buffer.append("                "))
                ;
            // Exactly 124 bytes of text, then the version word 0x0100 and the "MI" endian
            // indicator, make up the 128-byte header; writeBytes keeps only the low byte of each
            // char.
            file.writeBytes(buffer.substring(0, 124));
            file.writeShort(256);
            file.writeBytes("MI");
            return;
        }
        catch (Throwable error) {
            System.out.println((new StringBuffer()).append("MatlabExporter.writeHeader: ").append(error.getMessage())
                    .toString());
            error.printStackTrace();
        }
    }

    public static void writeMatrix(RandomAccessFile file, String name, int count, double values[]) {
        try {
            int nameLength = name.length();
            // short names fit a compact 4 byte element, longer ones are padded to 8 bytes
            int paddedNameLength = nameLength <= 4 ? 4 : 8 * (int) Math.ceil((double) nameLength / 8D);
            // Byte count after the 8-byte miMATRIX tag is 16 for flags, 16 for dimensions, the
            // name element (8 if small, else 8 plus padded length), an 8-byte data tag and 8 per
            // value; name "jitter" with 100 values gives 32 + 16 + 8 + 800 = 856.
            int totalSize = 32 + (paddedNameLength != 4 ? paddedNameLength + 8 : 8) + 8 + count * 8;
            StringBuffer buffer = new StringBuffer(name);
            for (int pad = 0; pad < paddedNameLength - nameLength; pad++)
                buffer.append((char) 0);

            // miMATRIX tag, then array flags as miUINT32 with class code 6 for a double array.
            file.writeInt(14);
            file.writeInt(totalSize);
            file.writeInt(6);
            file.writeInt(8);
            file.writeInt(6);
            file.writeInt(0);
            // Dimensions count by 1, so MATLAB sees a column vector.
            file.writeInt(5);
            file.writeInt(8);
            file.writeInt(count);
            file.writeInt(1);
            // Small element: length and miINT8 type share one 4-byte tag, followed by the 4
            // zero-padded name bytes.
            if (4 == paddedNameLength) {
                file.writeShort(nameLength);
                file.writeShort(1);
                file.writeBytes(buffer.substring(0, paddedNameLength));
            }
            else {
                // Full tag with miINT8 type and the true name length; the name is padded to a
                // multiple of 8.
                file.writeInt(1);
                file.writeInt(nameLength);
                file.writeBytes(buffer.substring(0, paddedNameLength));
            }
            // count must not exceed values.length, or the loop throws after the tags are already
            // written.
            file.writeInt(9);
            file.writeInt(count * 8);
            for (int index = 0; index < count; index++)
                file.writeDouble(values[index]);

            return;
        }
        catch (Throwable error) {
            System.out.println((new StringBuffer()).append("MatlabExporter.writeMatrix: ").append(error.getMessage())
                    .toString());
            error.printStackTrace();
        }
    }

    public static void writeScalar(RandomAccessFile file, String name, double value) {
        try {
            int nameLength = name.length();
            int paddedNameLength = nameLength <= 4 ? 4 : 8 * (int) Math.ceil((double) nameLength / 8D);
            // Same layout as writeMatrix with 1-by-1 dimensions, so the data part is an 8-byte tag
            // plus one double.
            int totalSize = 32 + (paddedNameLength != 4 ? paddedNameLength + 8 : 8) + 16;
            StringBuffer buffer = new StringBuffer(name);
            for (int pad = 0; pad < paddedNameLength - nameLength; pad++)
                buffer.append((char) 0);

            file.writeInt(14);
            file.writeInt(totalSize);
            file.writeInt(6);
            file.writeInt(8);
            file.writeInt(6);
            file.writeInt(0);
            file.writeInt(5);
            file.writeInt(8);
            file.writeInt(1);
            file.writeInt(1);
            if (4 == paddedNameLength) {
                file.writeShort(nameLength);
                file.writeShort(1);
                file.writeBytes(buffer.substring(0, paddedNameLength));
            }
            else {
                file.writeInt(1);
                file.writeInt(nameLength);
                file.writeBytes(buffer.substring(0, paddedNameLength));
            }
            file.writeInt(9);
            file.writeInt(8);
            file.writeDouble(value);
            return;
        }
        catch (Throwable error) {
            System.out.println((new StringBuffer()).append("MatlabExporter.writeScalar: ").append(error.getMessage())
                    .toString());
            error.printStackTrace();
        }
    }

    public static void writeString(RandomAccessFile file, String name, String text) {
        try {
            int nameLength = name.length();
            int textLength = text.length();
            // Chars go out as 2-byte miUINT16 values padded to a multiple of 4 chars, ending on an
            // 8-byte boundary; "abc" pads to 4 chars, 8 bytes.
            int paddedTextLength = 4 * (int) Math.ceil((double) textLength / 4D);
            int paddedNameLength = nameLength <= 4 ? 4 : 8 * (int) Math.ceil((double) nameLength / 8D);
            int totalSize = 32 + (paddedNameLength != 4 ? paddedNameLength + 8 : 8) + 8 + paddedTextLength * 2;
            StringBuffer buffer = new StringBuffer(name);
            for (int pad = 0; pad < paddedNameLength - nameLength; pad++)
                buffer.append((char) 0);

            file.writeInt(14);
            file.writeInt(totalSize);
            file.writeInt(6);
            file.writeInt(8);
            // Class code 4 marks a char array; dimensions 1 by textLength make it a row.
            file.writeInt(4);
            file.writeInt(0);
            file.writeInt(5);
            file.writeInt(8);
            file.writeInt(1);
            file.writeInt(textLength);
            if (4 == paddedNameLength) {
                file.writeShort(nameLength);
                file.writeShort(1);
                file.writeBytes(buffer.substring(0, paddedNameLength));
            }
            else {
                file.writeInt(1);
                file.writeInt(nameLength);
                file.writeBytes(buffer.substring(0, paddedNameLength));
            }
            file.writeInt(4);
            // The tag holds the unpadded byte count, 6 for "abc", while totalSize counted the
            // padded 8.
            file.writeInt(textLength * 2);
            for (int index = 0; index < textLength; index++)
                file.writeShort(text.charAt(index));

            for (int pad = 0; pad < paddedTextLength - textLength; pad++)
                file.writeShort(0);

            return;
        }
        catch (Throwable error) {
            System.out.println((new StringBuffer()).append("MatlabExporter.writeString: ").append(error.getMessage())
                    .toString());
            error.printStackTrace();
        }
    }
}
