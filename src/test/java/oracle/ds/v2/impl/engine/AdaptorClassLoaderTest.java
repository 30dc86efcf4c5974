/*
 * Checks that AdaptorClassLoader loads classes and resources out of the zip that a service hands
 * in. One helper builds a zip in memory; another wraps the bytes in an EngineDService whose naming
 * gives "quote" for any name and whose resources open a new stream on each call. The first test
 * compiles a class into a temporary folder, so only the zip can supply it. The second cuts a zip
 * in half and expects the constructor to reject it.
 */
package oracle.ds.v2.impl.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import oracle.ds.v2.service.SdNaming;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdBinaryResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdaptorClassLoaderTest
{
  /**
   * JUnit creates this folder before each test and deletes it afterwards; it holds the compiled
   * class.
   */
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * The names and contents are parallel arrays, so entry i gets the bytes abContents[i].
   */
  private static byte[] zip(String[] aszNames, byte[][] abContents) throws Exception
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(baos);
    for (int i = 0; i < aszNames.length; i++)
    {
      zos.putNextEntry(new ZipEntry(aszNames[i]));
      zos.write(abContents[i]);
    }
    // Closing writes the zip's central directory; only after that does toByteArray hold a complete
    // archive.
    zos.close();
    return baos.toByteArray();
  }

  // The service that the engine hands in: its id and its zip.
  private static EngineDService service(final byte[] bZip)
  {
    // getNaming answers "quote" for any name it is asked for.
    return new EngineDService()
    {
      public SdNaming getNaming()
      {
        return new SdNaming()
        {
          public String getValue(String szName)
          {
            return "quote";
          }
        };
      }

      public SdBinaryResources getBinaryResources()
      {
        return new SdBinaryResources()
        {
          public InputStream getBinaryResources()
          {
            // Opens a new stream over the same bytes on every call, so the zip can be read more
            // than once.
            return new ByteArrayInputStream(bZip);
          }
        };
      }
    };
  }

  @Test
  public void loadsAndRunsAClassAndReadsAResourceOfTheZip() throws Exception
  {
    // adaptor.Hello is compiled here, out of the class path: only the zip holds it
    File dir = m_tmp.newFolder();
    File fSrc = new File(dir, "Hello.java");
    Files.write(fSrc.toPath(), ("package adaptor; public class Hello"
        + " { public String toString() { return \"hello\"; } }").getBytes("UTF-8"));
    // The compiler returns 0 on success; -d places the output at adaptor/Hello.class under dir,
    // which is the path read next.
    assertEquals(0, ToolProvider.getSystemJavaCompiler()
        .run(null, null, null, "-d", dir.getPath(), fSrc.getPath()));
    byte[] bClass = Files.readAllBytes(new File(dir, "adaptor/Hello.class").toPath());

    // The parent is the test's loader, which cannot see adaptor.Hello, so the assertSame below
    // proves that this loader defined the class from the zip.
    AdaptorClassLoader loader = new AdaptorClassLoader(getClass().getClassLoader(),
        service(zip(new String[] { "adaptor/Hello.class", "adaptor/hello.txt" },
            new byte[][] { bClass, "hi".getBytes("UTF-8") })));
    Class c = loader.loadClass("adaptor.Hello");
    assertSame(loader, c.getClassLoader());
    assertEquals("hello", c.getDeclaredConstructor().newInstance().toString());
    // A second request returns the same Class object instead of defining the class again.
    assertSame(c, loader.loadClass("adaptor.Hello"));
    assertEquals("hi", new String(loader.getResourceAsStream("adaptor/hello.txt").readAllBytes(),
        "UTF-8"));
    try
    {
      // A name that is in neither the zip nor the parent must fail with ClassNotFoundException.
      loader.loadClass("adaptor.Missing");
      fail();
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void aZipCutShortFailsInTheConstructor() throws Exception
  {
    // A fixed seed makes the data the same on every run. Random bytes barely deflate, so this
    // entry fills most of the zip and cutting it at half drops the central directory at the end.
    byte[] bData = new byte[4096];
    new Random(1).nextBytes(bData);
    byte[] bZip = zip(new String[] { "data.bin" }, new byte[][] { bData });
    // The IllegalArgumentException is expected from the constructor itself, so the loader must
    // read the zip as it is built and not at the first class lookup.
    new AdaptorClassLoader(null, service(Arrays.copyOf(bZip, bZip.length / 2)));
  }
}
