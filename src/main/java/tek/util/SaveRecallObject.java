package tek.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;

/**
 * One block of a settings file. SaveRecallDispatcher asks each registered object, in
 * registration order, to write its block (saveToStream), to read the same block back
 * (recallFromReader, the reader positioned at the block's first line) and to give the
 * block's default text (defaultSettingString), which is recalled through the same reader path.
 */
public interface SaveRecallObject {
  public String defaultSettingString();

  public void recallFromReader(BufferedReader aReader);

  public void saveToStream(DataOutputStream aDataOutputStream);
}
