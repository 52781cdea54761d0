/*
 * Runs HeaderParser on a folder of headers and on a single header, and SimpleHeaderParser on one
 * header, checking the Java constant lines they write.
 */
package net.ralretix.jwps.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HeaderParserTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static List<String> lines(File f) throws Exception
    {
        return Files.readAllLines(f.toPath());
    }

    @Test
    public void writesConstantsForAFolderOrOneHeader() throws Exception
    {
        File headers = tmp.newFolder("headers");
        File out = tmp.newFolder("out");
        File one = tmp.newFolder("one");
        Files.writeString(new File(headers, "pm.h").toPath(),
            "#define WM_B 0x1F\n#define WM_A 5\n#define WM_C WM_A\n#define lower 3\n");
        Files.writeString(new File(headers, "dos.h").toPath(), "#define DOS_X 7\n");
        // Not a .h file, so no constants file may be written for it.
        Files.writeString(new File(headers, "notes.txt").toPath(), "#define NOTE 1\n");

        // With a folder, each header yields a file in out named after it plus -constants.txt.
        HeaderParser.main(new String[] { headers.getPath(), out.getPath() });
        assertEquals(List.of("public static int WM_A=5;", "public static int WM_B=0x1F;",
            "public static int WM_C=5;"), lines(new File(out, "pm-constants.txt")));
        assertEquals(List.of("public static int DOS_X=7;"), lines(new File(out, "dos-constants.txt")));
        assertFalse(new File(out, "notes-constants.txt").exists());

        // A single header path as the first argument gives the same file for that header alone.
        HeaderParser.main(new String[] { new File(headers, "dos.h").getPath(), one.getPath() });
        assertEquals(List.of("public static int DOS_X=7;"), lines(new File(one, "dos-constants.txt")));

        File target = new File(one, "pm.java");
        SimpleHeaderParser.main(new String[] { new File(headers, "pm.h").getPath(), target.getPath() });
        assertEquals(3, lines(target).size());
    }
}
