/*
 * Collects an ordered list of java.awt points as an input descriptor, and every path that adds
 * points refuses null ones. Points arrive through the constructors or through addPoint and
 * addPoints. getValue hands out the backing list itself, and toString writes each point's x then
 * y, with messages[0] between points.
 */
package vue.exam.driver.ui.inputs;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public final class PointSetInput implements InputDescriptor {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; the List constructor replaces it with the caller's own list, so later changes
     * made through either reference are shared.
     */
    private List<Point> points = new ArrayList<Point>();

    public PointSetInput() {
    }

    public PointSetInput(Point p) {
        addPoint(p);
    }

    public PointSetInput(Point[] points) {
        addPoints(points);
    }

    public PointSetInput(List<Point> points) {
        // Every element is checked before the list is kept, so a null anywhere in it means the
        // object is never built.
        for (Point p : points) {
            if (p == null) {
                throw new IllegalArgumentException(messages[2]);
            }
        }
        this.points = points;
    }

    public void addPoint(Point p) {
        if (p == null) {
            throw new IllegalArgumentException(messages[1]);
        }
        points.add(p);
    }

    public void addPoints(Point[] points) {
        // The checks happen while adding, so a null at index 2 of a four-element array leaves the
        // first two points added before the exception.
        for (Point p : points) {
            if (p == null) {
                throw new IllegalArgumentException(messages[2]);
            }
            this.points.add(p);
        }
    }

    public int getSize() {
        return points.size();
    }

    public List<Point> getValue() {
        return points;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        if (null != points) {
            for (int i = 0; i < points.size(); i++) {
                if (i > 0) {
                    sb.append(messages[0]);
                }
                sb.append("" + points.get(i).x + "" + points.get(i).y + "");
            }
        }
        return sb.toString();
    }

    private static final String[] messages = new String[] { decode(""),
            decode(""), decode("") };

    // Strings are stored XOR-encoded with a rolling five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character position: index 7 takes 7 % 5 = 2, which selects
            // 126.
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
