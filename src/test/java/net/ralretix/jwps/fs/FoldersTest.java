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

import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.__JWPObject;
import net.ralretix.jwps.abs.__JWPProgram;
import net.ralretix.tools.StringVector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FoldersTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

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
    assertEquals(Arrays.asList(JWPUtil.getObjectHandle(file.getPath()),
        JWPUtil.getObjectHandle(new File(tmp.getRoot(), "sub").getPath()), shadow), contents);
    assertArrayEquals(contents.stream().mapToInt(Integer::intValue).toArray(), folder.getObjectHandles());
  }

  @Test
  public void openFoldersAreThoseWithAView() throws Exception {
    __JWPFolder one = new __JWPFolder(tmp.newFolder("one")), two = new __JWPFolder(tmp.newFolder("two"));
    one.open();
    two.open();
    two.close();
    List<Integer> open = handles(__JWPFolder.clsEnumerateOpenFolders());
    assertTrue(open.contains(one.getHandle()));
    assertFalse(open.contains(two.getHandle()));
  }

  @Test
  public void typesOfANewFile() throws Exception {
    JWPDataFile file = new JWPDataFile(tmp.newFile("new.txt"));
    file.removeType("Plain Text");
    file.addType("Plain Text");
    assertEquals("Plain Text", new __JWPDataFile(file.getJavaFile()).getType());
  }

  @Test
  public void programObjectDetails() throws Exception {
    __JWPProgram program = new __JWPProgram(JWPUtil.createObject("WPProgram", "true", "EXENAME=/bin/true;PARAMETERS=-x",
        tmp.getRoot().getPath(), 0));
    assertEquals("/bin/true", program.getProgramDetails().getExecutable());
    assertEquals("-x", program.getProgramDetails().getParameters());
    program.setAssociationTypes(StringVector.newStringVector("C Code,Java Code", ","));
    assertEquals(2, program.getAssociationTypes().size());
  }
}
