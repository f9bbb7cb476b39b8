package com.dorlera.css.exam;

import java.awt.Graphics;

import javax.swing.text.DefaultCaret;
import javax.swing.text.Position;

/**
 * A caret for display-only text: it is never shown, and moving it never selects,
 * so the mark always follows the dot.
 */
public class EmptyCaret extends DefaultCaret
{
    public EmptyCaret()
    {
        super();
    }

    @Override
    public void paint(Graphics g)
    {
    }

    @Override
    public void setVisible(boolean visible)
    {
    }

    @Override
    public void setSelectionVisible(boolean visible)
    {
    }

    @Override
    public void moveDot(int dot, Position.Bias dotBias)
    {
        setDot(dot, dotBias);
    }
}
