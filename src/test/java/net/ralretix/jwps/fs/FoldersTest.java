/*
 * Exercises folders, data files and program objects through the library: listing contents, open
 * views, icon text settings, file types, program details and object ids. Each test builds its
 * objects in a temporary folder; idsFollowAMoveByAnotherProgram also starts this class's main in a
 * second JVM through ProgramsTest.run, so an id set there must be seen here.
 */
package net.ralretix.jwps.fs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.ProgramsTest;
import net.ralretix.jwps.__JWPObject;
import net.ralretix.jwps.abs.__JWPProgram;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.tools.StringVector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FoldersTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Drains the enumeration in order, casting each element to __JWPObject, so tests can compare
   * lists of handles.
   */
  static List<Integer> handles(Enumeration e) {
    List<Integer> list = new ArrayList<>();
    while (e.hasMoreElements()) {
      list.add(((__JWPObject) e.nextElement()).getHandle());
    }
    return list;
  }

  @Test
  public void contentsAreFilesFoldersAndShadows() throws Exception {
    File file = tmp.newFile("a.txt");
    tmp.newFolder("sub");
    __JWPFolder folder = new __JWPFolder(tmp.getRoot());
    int shadow = JWPUtil.createShadow(JWPUtil.getObjectHandle(file.getPath()), folder.getHandle());
    List<Integer> contents = handles(folder.enumerate());
    // The expected order is the file, the subfolder, then the shadow; getObjectHandles must give
    // the same handles in the same order.
    assertEquals(Arrays.asList(JWPUtil.getObjectHandle(file.getPath()),
        JWPUtil.getObjectHandle(new File(tmp.getRoot(), "sub").getPath()), shadow), contents);
    assertArrayEquals(contents.stream().mapToInt(Integer::intValue).toArray(), folder.getObjectHandles());
  }

  @Test
  public void openFoldersAreThoseWithAView() throws Exception {
    __JWPFolder one = new __JWPFolder(tmp.newFolder("one")), two = new __JWPFolder(tmp.newFolder("two"));
    one.open();
    two.open();
    // Closing two must remove it from the open-folder enumeration while one stays listed.
    two.close();
    List<Integer> open = handles(__JWPFolder.clsEnumerateOpenFolders());
    assertTrue(open.contains(one.getHandle()));
    assertFalse(open.contains(two.getHandle()));
  }

  @Test
  public void iconTextVisibilityOfACustomView() throws Exception {
    __JWPFolder folder = new __JWPFolder(tmp.getRoot());
    folder.setIconTextVisiblity(WPSConstants.OPEN_USER, 1);
    assertEquals(1, folder.getIconTextVisiblity(WPSConstants.OPEN_USER));
    try {
      // Value 1 is stored and read back, while 2 must be refused with JWPException.
      folder.setIconTextVisiblity(WPSConstants.OPEN_USER, 2);
      throw new AssertionError("visibility 2 was set");
    } catch (JWPException expected) {
    }
  }

  @Test
  public void typesOfANewFile() throws Exception {
    JWPDataFile file = new JWPDataFile(tmp.newFile("new.txt"));
    file.removeType("Plain Text");
    file.addType("Plain Text");
    // A new __JWPDataFile on the same file reads the type, so the type must be stored with the
    // file, not just held by the first object.
    assertEquals("Plain Text", new __JWPDataFile(file.getJavaFile()).getType());
  }

  @Test
  public void programObjectDetails() throws Exception {
    __JWPProgram program = new __JWPProgram(JWPUtil.createObject("WPProgram", "true", "EXENAME=/bin/true;PARAMETERS=-x",
        tmp.getRoot().getPath(), 0));
    // EXENAME and PARAMETERS from the setup string come back as executable and parameters.
    assertEquals("/bin/true", program.getProgramDetails().getExecutable());
    assertEquals("-x", program.getProgramDetails().getParameters());
    program.setAssociationTypes(StringVector.newStringVector("C Code,Java Code", ","));
    // The comma-separated string splits into two association types.
    assertEquals(2, program.getAssociationTypes().size());
  }

  @Test
  public void javaFileOfAnObjectId() throws Exception {
    // Needs JWP_HOME in the environment; the desktop id must map to its Desktop subfolder,
    // compared canonically.
    assertEquals(new File(System.getenv("JWP_HOME"), "Desktop").getCanonicalFile(), new __JWPFolder("<WP_DESKTOP>").getJavaFile());
  }

  @Test
  public void dotTitlesReplaceNothing() throws Exception {
    File keep = tmp.newFile("keep.txt"), dir = tmp.newFolder("dir");
    for (String title : new String[] {"..", "."}) {
      try {
        JWPUtil.createObject("WPDataFile", title, null, dir.getPath(), 1);
        throw new AssertionError(title + " was the title of a new file");
      } catch (JWPException expected) {
      }
    }
    // Both refused titles must leave the existing file and the target folder in place.
    assertTrue(keep.exists() && dir.exists());
  }

  /** the other program of idsFollowAMoveByAnotherProgram: sets a setup string */
  public static void main(String[] args) throws Exception {
    // args[0] is the object's path and args[1] the setup string applied to it.
    JWPUtil.setSetupString(JWPUtil.getObjectHandle(args[0]), args[1]);
  }

  @Test
  public void idsFollowAMoveByAnotherProgram() throws Exception {
    File carry = tmp.newFolder("S", "Carry"), to = tmp.newFolder("T"), file = new File(carry, "f.txt");
    file.createNewFile();
    ProgramsTest.run(FoldersTest.class.getName(), file.getPath(), "OBJECTID=<FOLDERS_TEST_CARRIED>;");
    JWPUtil.moveObject(JWPUtil.getObjectHandle(carry.getPath()), JWPUtil.getObjectHandle(to.getPath()));
    // After Carry is moved into T, the id set by the other JVM must resolve to the file's new path
    // under T.
    assertEquals(new File(to, "Carry/f.txt").getCanonicalPath(), JWPUtil.idToPath("<FOLDERS_TEST_CARRIED>"));
  }
}
