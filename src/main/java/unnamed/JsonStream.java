/*
 * Ties a file name to the app's files directory. It gives either the file's full text as a
 * CharReader or a JsonWriter aimed at the file. writer() changes nothing on disk until the
 * JsonWriter is flushed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A JSON file in the app's files directory, named as given.
 */
final class JsonStream
{
  File file;
  
  JsonStream(String name)
  {
    file = new File(AppRuntime.activity().getFilesDir(), name);
  }
  
  /**
   * The whole file's text, or null when there is no file or it cannot be read.
   */
  final CharReader reader()
  {
    if (!file.exists()) {
      return null;
    }
    try
    {
      InputStream in = new FileInputStream(file);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try
      {
        byte[] chunk = new byte[4096];
        // read returns -1 at the end of the file, which stops the loop. The 4096-byte chunks are
        // joined before decoding, so a UTF-8 character split across two chunks still decodes.
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
          bytes.write(chunk, 0, n);
        }
      }
      finally
      {
        in.close();
      }
      return new CharReader(bytes.toString("UTF-8"));
    }
    catch (IOException e)
    {
      return null;
    }
  }
  
  final JsonWriter writer()
  {
    return new JsonWriter(file);
  }
  
  final void delete()
  {
    file.delete();
  }
}
