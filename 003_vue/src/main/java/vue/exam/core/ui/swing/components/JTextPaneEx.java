package vue.exam.core.ui.swing.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class JTextPaneEx extends JTextPane {

    private Highlighter.HighlightPainter highlightAllPainter;

    private Highlighter.HighlightPainter highlightFindPainter;

    private Highlighter.HighlightPainter highlightBothPainter;

    private boolean antiAliasingEnabled = false;

    static final long serialVersionUID = -7957687202014675327L;

    // Konstruktoren.
    public JTextPaneEx() {
        super();

        this.setAutoscrolls(false);

        highlightAllPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.RED);
        highlightFindPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.RED);
        highlightBothPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.RED);
    }

    public boolean isAntiAliasingEnabled() {
        return antiAliasingEnabled;
    }

    @Override
    public void paintComponent(Graphics g) {
        if (antiAliasingEnabled) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        }

        super.paintComponent(g);
    }

    public void setAntiAliasingEnabled(boolean b) {
        this.antiAliasingEnabled = b;
    }

    private void addFindHighlight(int start, int length) throws BadLocationException {
        // Es wird geprueft, ob an dieser Stelle bereits ein All-Highlight angezeigt wird.
        Highlighter.Highlight[] hls = getHighlighter().getHighlights();
        boolean addCurrentHighlight = true;
        for (Highlighter.Highlight hl : hls) {
            if (hl.getPainter() == highlightAllPainter &&
                hl.getStartOffset() == start &&
                hl.getEndOffset() == start + length) {
                addCurrentHighlight = false;

                // Das Highlight wird entfernt.
                getHighlighter().removeHighlight(hl);

                // Das AllHighlight und das FindHighlight werden ueber dem Text hinzugefuegt.
                getHighlighter().addHighlight(start, start + length, highlightBothPainter);
            }
        }

        if (addCurrentHighlight) {
            // Das FindHighlight wird ueber dem Text hinzugefuegt.
            getHighlighter().addHighlight(start, start + length, highlightFindPainter);
        }
    }

    private void changeHighlights(Highlighter.HighlightPainter from, Highlighter.HighlightPainter to) throws BadLocationException {
        Highlighter.Highlight[] hls = getHighlighter().getHighlights();
        for (Highlighter.Highlight hl : hls) {
            if (hl.getPainter() == from) {
                // Das Highlight wird entfernt.
                getHighlighter().removeHighlight(hl);

                // Das Highlight wird mittels des "to"-Painters ueber dem Text hinzugefuegt.
                getHighlighter().addHighlight(hl.getStartOffset(), hl.getEndOffset(), to);
            }
        }
    }

    public boolean findNext(String strToSearch, boolean matchCase) throws BadLocationException {
        // Der Caret wird ggf. an das Ende des aktuellen Find-Highlights gesetzt, sodass das naechste
        // "Find-Ziel" angesteuert wird.
        moveCaretToEndOfHighlight();

        // Es werden zuerst alle "Find-Highlights" entfernt.
        highlightNone(highlightFindPainter);

        // Alle "findNext-Highlights" werden in "highlightAll-Highlights" umgewandelt.
        changeHighlights(highlightBothPainter, highlightAllPainter);

        // Der zu durchsuchende Bereich wird vorbereitet.
        String fullArea = getText().replaceAll("\r", "");
        String searchFor = strToSearch;

        // Falls nicht auf Grossschreibweise geachtet werden soll, werden Suchtext und Text in Grossbuchstaben umgewandelt.
        if (!matchCase) {
             searchFor = toUpperCase(searchFor);
             fullArea = toUpperCase(fullArea);
        }

        boolean matchFound = false;
        int startSearchPos = getCaretPosition();

        // Der erste Index, an dem "searchFor" vorkommt, wird gesucht.
        int foundPos = fullArea.indexOf(searchFor, startSearchPos);
        if (foundPos >= 0) {
            matchFound = true;

            // Der Bereich wird hervorgehoben und der Caret an das Ende des markierten Bereichs verschoben.
            addFindHighlight(foundPos, searchFor.length());
            setCaretPosition(foundPos + searchFor.length());
        }

        return matchFound;
    }

    // Methode, die ermittelt, welches Vorkommen direkt vor dem Cursor beginnt.
    public boolean findPrevious(String strToSearch, boolean matchCase) throws BadLocationException {
        // Der Caret wird ggf. an den Anfang des aktuellen Find-Highlights gesetzt, sodass das vorherige
        // "Find-Ziel" angesteuert wird.
        moveCaretToStartOfHighlight();

        // Es werden zuerst alle "Find-Highlights" entfernt.
        highlightNone(highlightFindPainter);

        // Alle "findNext-Highlights" werden in "allFind-Highlights" umgewandelt.
        changeHighlights(highlightBothPainter, highlightAllPainter);

        // Der zu durchsuchende Bereich wird vorbereitet.
        String fullArea = getText().replaceAll("\r", "");
        String searchFor = strToSearch;

        // Falls nicht auf Grossschreibweise geachtet werden soll, werden Suchtext und Text in Grossbuchstaben umgewandelt.
        if (!matchCase) {
             searchFor = toUpperCase(searchFor);
             fullArea = toUpperCase(fullArea);
        }

        boolean matchFound = false;
        int startSearchPos = 0;
        int nextIndex = 0;
        int caretIndex = getCaretPosition();

        while (!searchFor.isEmpty() && startSearchPos < caretIndex && startSearchPos != -1) {
            startSearchPos = fullArea.indexOf(searchFor, startSearchPos);
            if (startSearchPos != -1 && startSearchPos < caretIndex) {
                // Die aktuelle Position ist ein neuer moeglicher Highlight-Kandidat.
                nextIndex = startSearchPos;
                matchFound = true;

                startSearchPos = startSearchPos + searchFor.length();
            }
        }

        // Es gab ein Vorkommen, also wird dieses als "Find"-Highlight markiert.
        if (matchFound) {
            // Der Bereich wird hervorgehoben und der Caret an den Anfang des gefundenen Bereichs verschoben.
            addFindHighlight(nextIndex, searchFor.length());
            setCaretPosition(nextIndex);
        }

        return matchFound;
    }

    private Highlighter.Highlight getCurrentHighlight() {
        Highlighter.Highlight hlCurrent = null;
        for (Highlighter.Highlight hl : getHighlighter().getHighlights()) {
            if (hl.getPainter() == highlightFindPainter ||
                hl.getPainter() == highlightBothPainter) {
                // Ein "Find-Highlight" wurde gefunden.
                hlCurrent = hl;
                break;
            }
        }

        return hlCurrent;
    }

    // Eine Methode, um ein Wort im TextArea zu highlighten.
    public void highlightAll(String strToSearch, boolean matchCase) throws BadLocationException {         
        // Es werden alle "All-Highlights" entfernt.
        highlightNone(highlightAllPainter);

        // Der zu durchsuchende Text wird vorbereitet.
        String fullArea = getText().replaceAll("\r", "");
        String searchFor = strToSearch;

        // Falls nicht auf Grossschreibweise geachtet werden soll, werden Suchtext und Text in Grossbuchstaben umgewandelt.
        if (!matchCase) {
            searchFor = toUpperCase(searchFor);
            fullArea = toUpperCase(fullArea);
        }

        // Es wird ein Highlighter-Objekt geholt.
        Highlighter hlTool = getHighlighter();

        // Bei den Positionen, an denen "searchFor" vorkommt, wird der Text hervorgehoben.
        int currentIndex = 0;
        int nextIndex = 0;

        while (!searchFor.isEmpty() && (nextIndex = fullArea.indexOf(searchFor, currentIndex)) >= 0) {
            hlTool.addHighlight(nextIndex, nextIndex + searchFor.length(), highlightAllPainter);
            currentIndex = nextIndex + searchFor.length();
        }
    }

    private void highlightNone(Highlighter.HighlightPainter painter) {
        // Es werden alle Highlights des TextAreas geholt.
        Highlighter.Highlight[] hls = getHighlighter().getHighlights();

        // Es wird geschaut, ob die aktuelle Highlight-Entitaet das gewuenschte Highlight ist.
        for (Highlighter.Highlight hl : hls) {
            if (hl.getPainter() == painter) {
                getHighlighter().removeHighlight(hl);
            }
        }
    }

    private void moveCaretToEndOfHighlight() {
        Highlighter.Highlight hlCurrent = getCurrentHighlight();
        if (hlCurrent != null) {
            // Der Caret wird an das Ende des Highlights gesetzt.
            setCaretPosition(hlCurrent.getEndOffset());
        }
    }

    private void moveCaretToStartOfHighlight() {
        Highlighter.Highlight hlCurrent = getCurrentHighlight();
        if (hlCurrent != null) {
            // Der Caret wird an den Anfang des Highlights gesetzt.
            setCaretPosition(hlCurrent.getStartOffset());
        }
    }

    // Zeichen fuer Zeichen in Grossbuchstaben, sodass die Laenge und damit die Positionen dem Text entsprechen.
    private static String toUpperCase(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toUpperCase(chars[i]);
        }
        return new String(chars);
    }

    public void setHighlightAllPainter(Color c) {
        highlightAllPainter = new DefaultHighlighter.DefaultHighlightPainter(c);
    }

    public void setHighlightFindPainter(Color c) {
        highlightFindPainter = new DefaultHighlighter.DefaultHighlightPainter(c);
    }

    public void setHighlightBothPainter(Color c) {
        highlightBothPainter = new DefaultHighlighter.DefaultHighlightPainter(c);
    }
}
