/*
 * Splits a line on unquoted whitespace into a Vector of Strings; a double quote toggles a mode in
 * which whitespace is kept as text and the quote characters themselves are dropped.
 */
package net.ralretix.tools.cli;

import java.util.Vector;

/**
 * Splits a command line into its words; a double-quoted word is kept whole, without its quotes.
 */
public class CommandLineTokenizer
{
    public Vector tokenize(String line) throws MalformedCommandException
    {
        Vector words = new Vector();
        StringBuilder word = new StringBuilder();
        boolean inWord = false;
        boolean inQuote = false;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            // A quote also marks a word as started, so "" alone yields an empty word and a"b c"
            // yields the single word ab c.
            if (c == '"')
            {
                inQuote = !inQuote;
                inWord = true;
            }
            else if (Character.isWhitespace(c) && !inQuote)
            {
                if (inWord)
                    words.addElement(word.toString());
                word.setLength(0);
                inWord = false;
            }
            else
            {
                word.append(c);
                inWord = true;
            }
        }
        // An odd number of quotes throws instead of returning a partial list.
        if (inQuote)
            throw new MalformedCommandException("unbalanced quote in >>" + line + "<<");
        if (inWord)
            words.addElement(word.toString());
        return words;
    }
}
