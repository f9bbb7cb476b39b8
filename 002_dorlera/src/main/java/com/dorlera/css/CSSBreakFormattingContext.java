/*
 * A text formatting context whose only content is a newline, which each constructor appends to its
 * document, and which refuses any child. When enabled, it either inserts that text into a Swing
 * styled document using its bounding block's attributes, or asks a factory for a text component
 * and hands it to the parent. The newline is dropped when the break is the last child of a block
 * parent.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;
import com.dorlera.xhtml.XHTMLComponentFactory;

import java.awt.Component;
import java.awt.Container;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

public class CSSBreakFormattingContext extends CSSTextFormattingContext
{
	public CSSBreakFormattingContext( )
	{
		super();
		this.getDocument().append('\n');
	}

	public CSSBreakFormattingContext(CSSFormattingContext parent )
	{
		super( parent );
		this.getDocument().append('\n');
	}

	public CSSBreakFormattingContext( CSSFormattingContext parent, CSSStyle boundingBlock )
	{
		super( parent, boundingBlock );
		this.getDocument().append('\n');
	}

	@Override public void addChild( CSSFormattingContext nextChild ) throws IllegalStateException
	{
		throw new IllegalStateException( "Cannot add child to a break context." );
	}

	@Override public void addChildComponent(Component child )
	{
		throw new IllegalStateException( "Cannot add child to a break context." );
	}

	@Override public void addStyledTextTo(
		StyledDocument styledDocument,
		CSSWhiteSpace.StatefulToken state )
	{
		//validate
		Validator.notNull( "styledDocument", styledDocument );
		if( !this.isEnabled )
		{
			return;
		}

		// Attributes come only from the bounding block, and the text goes at the end of the
		// document.
		MutableAttributeSet set = new SimpleAttributeSet();
		this.boundingBlock.addSwingAttributeTo( set );
		try
		{
			styledDocument.insertString(
				styledDocument.getLength(),
				this.getText(),
				set );
		}
		catch( BadLocationException ex )
		{
			throw new IllegalArgumentException( ex );
		}
		return;
	}

	@Override public boolean canAppendText( )
	{
		return false;
	}

	@Override public boolean canDelegate(  )
	{
		return true;
	}

	@Override public String getText( )
	{
		// If a block parent's children are [text, break], the break adds no characters, so the
		// block ends with the text itself.
		return this.isLastChildInBlock() == true ? "" : super.getText();
	}

	@Override public int getTextLength( )
	{
		return this.isLastChildInBlock() == true ? 0 : super.getTextLength();
	}

	@Override public void makeMyComponent(Container container, XHTMLComponentFactory factory )
	{
		//validate
		if( this.isEnabled == false )
		{
			return;
		}

		//make
		if( this.componentMade == false && factory != null )
		{
			// The componentMade flag keeps the factory from being called more than once, even when
			// makeMyComponent runs again.
			this.component = factory.getText(this);
			this.componentMade = true;

			// A null result, or one that is the target container itself, is not passed to the
			// parent.
			if( this.component != null
				&& this.component != container
				&& this.parent != null )
			{
				this.parent.addChildComponent( this.component );
			}
		}
	}

	private boolean isLastChildInBlock( )
	{
		if( this.parent == null )
		{
			return false;
		}

		if( this.parent.isBlock() == false )
		{
			return false;
		}

		int childIndex = this.parent.getChildCount()-1;

		// This compares by identity with the parent's final child, so only the last break in a
		// block is emptied.
		return this.parent.getChild( childIndex ) == this;
	}
}
