package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Box-model dimensions held as one outer margin rectangle plus margin, border and padding insets.
 * The border, padding and content boxes are derived by stepping inward from the margin rectangle.
 */
public class CSSBoxDimensions
{
	//constructors
	public CSSBoxDimensions()
	{
	}

	/**
	 * Constructs a new instance with the given dimensions.
	 * 
	 * @param marginBounds the bounds data.
	 * @param margin the margin data.
	 * @param border the border data.
	 * @param padding the padding data.
	 */
	public CSSBoxDimensions(
		Rectangle marginBounds,
		Insets margin,
		Insets border,
		Insets padding )
	{
		// Values are copied into this box's own insets and rectangle, so later changes to the
		// arguments do not reach this box. A null argument throws NullPointerException.
		this.margin.top = margin.top;
		this.margin.left = margin.left;
		this.margin.bottom = margin.bottom;
		this.margin.right = margin.right;
		this.border.top = border.top;
		this.border.left = border.left;
		this.border.bottom = border.bottom;
		this.border.right = border.right;
		this.padding.top = padding.top;
		this.padding.left = padding.left;
		this.padding.bottom = padding.bottom;
		this.padding.right = padding.right;
		this.marginBounds.x = marginBounds.x;
		this.marginBounds.y = marginBounds.y;
		this.marginBounds.width = marginBounds.width;
		this.marginBounds.height = marginBounds.height;
	}

	//methods
	public void applyBorderTo( Dimension size )
	{
		// Grows the given size in place by the horizontal and vertical border sums. The position
		// is left alone.
		size.width += this.border.left + this.border.right;
		size.height += this.border.top + this.border.bottom;
	}

	/**
	 * Sets the margin bounds from the given
	 * component (border box) bounds.
	 * 
	 * @param bounds the bounds.
	 */
	public void applyComponentBounds( Rectangle bounds )
	{
		// Width and height are set first from the component size, then the origin moves out by the
		// margins. Bounds (10,20,100,50) with 5 px margins give margin bounds (5,15,110,60).
		this.applyComponentBounds( bounds.getSize() );
		this.marginBounds.x = bounds.x - this.margin.left;
		this.marginBounds.y = bounds.y - this.margin.top;
	}

	/**
	 * Sets the margin bounds size from the
	 * given component size plus the margins.
	 * 
	 * @param size the component size.
	 */
	public void applyComponentBounds( Dimension size )
	{
		this.marginBounds.width = size.width + this.margin.right + this.margin.left;
		this.marginBounds.height = size.height + this.margin.top + this.margin.bottom;
	}

	public void applyMarginTo(Dimension size)
	{
		size.width += this.margin.left + this.margin.right;
		size.height += this.margin.top + this.margin.bottom;
	}

	public void applyPaddingTo(Rectangle bounds )
	{
		// Only the size grows. x and y keep their values.
		bounds.width += this.padding.left + this.padding.right;
		bounds.height += this.padding.top + this.padding.bottom;
	}

	public void applyPaddingTo(Dimension size )
	{
		size.width += this.padding.left + this.padding.right;
		size.height += this.padding.top + this.padding.bottom;
	}

	public void applyPositionTo(Rectangle bounds )
	{
		// Overwrites the origin with the content offset inside the border box, ignoring margin.
		// Border 2 and padding 3 give (5,5).
		bounds.x = this.border.left + this.padding.left;
		bounds.y = this.border.top + this.padding.top;
	}

	/**
	 * Equality covers the intrinsic flag, margin bounds and the three insets. The bottom and right
	 * constraints are not compared, which keeps it in step with hashCode.
	 */
	@Override
	public boolean equals(Object other )
	{
		if( this == other )
		{
			return true;
		}
		if( other == null || this.getClass() != other.getClass() )
		{
			return false;
		}

		final CSSBoxDimensions that = (CSSBoxDimensions)other;

		if( this.isIntrinsic() != that.isIntrinsic() )
		{
			return false;
		}
		if( this.border != null ? !this.border.equals(that.border) : that.border != null )
		{
			return false;
		}
		if( this.marginBounds != null ? !this.marginBounds.equals(that.marginBounds) : that.marginBounds != null )
		{
			return false;
		}
		if( this.margin != null ? !this.margin.equals(that.margin) : that.margin != null )
		{
			return false;
		}
		return this.padding != null ? this.padding.equals(that.padding) : that.padding == null;
	}

	/**
	 * Returns the border box bounds (the
	 * margin bounds without the margins).
	 * 
	 * @return the border bounds.
	 */
	public Rectangle getBorderBounds( )
	{
		// Margin bounds (0,0,100,50) with 10 px margins give (10,10,80,30). Margins larger than
		// the box yield a negative width or height.
		int x = this.marginBounds.x + this.margin.left;
		int y = this.marginBounds.y + this.margin.top;
		int width = this.marginBounds.width - this.margin.left - this.margin.right;
		int height = this.marginBounds.height - this.margin.top - this.margin.bottom;
		return new Rectangle(
			x,
			y,
			width,
			height );
	}

	/*
	 * Takes in the parent boxes to translate
	 * and apply its data points relative to
	 * other boxes.
	 */
	public Rectangle getBorderBoundsRelativeToParentBorder(CSSBoxDimensions parent )
	{
		// The parent must not be null.
		Validator.notNull( "parent", parent );
		Insets parentBorderInsets = parent.getBorderInsets();
		Insets parentPaddingInsets = parent.getPaddingInsets();
		Rectangle result = this.getBorderBounds();
		// Only the origin shifts, by the parent's left and top border plus padding. The parent's
		// margin is not used and the size is unchanged.
		result.x += parentBorderInsets.left + parentPaddingInsets.left;
		result.y += parentBorderInsets.top + parentPaddingInsets.top;
		return result;
	}

	public Insets getBorderInsets(  )
	{
		return new Insets(this.border.top,this.border.left,this.border.bottom,this.border.right);
	}

	public int getBottom( )
	{
		return this.marginBounds.y + this.marginBounds.height;
	}

	public int getBottomConstraint(  )
	{
		return this.bottomConstraint;
	}

	/**
	 * This bounding box serves as the area
	 * where content will occur, within the
	 * padding.
	 * 
	 * @return the content bounds.
	 */
	public Rectangle getContentBounds( )
	{
		// Margin bounds (0,0,100,50) with margin 5, border 2 and padding 3 on every side give
		// (10,10,80,30).
		int x = this.marginBounds.x + this.margin.left + this.border.left + this.padding.left;
		int y = this.marginBounds.y + this.margin.top + this.border.top + this.padding.top;
		int width = this.marginBounds.width - this.margin.left - this.margin.right - this.border.left
				- this.border.right - this.padding.left - this.padding.right;
		int height = this.marginBounds.height - this.margin.top - this.margin.bottom - this.border.top
				- this.border.bottom - this.padding.top - this.padding.bottom;
		return new Rectangle(
			x,
			y,
			width,
			height );
	}

	/**
	 * Returns the combined margin, border
	 * and padding insets.
	 * 
	 * @return the calculated Insets.
	 */
	public Insets getContentInsets( )
	{
		// Per-side sum of margin, border and padding. This is the offset from the margin box edge
		// to the content box.
		int top = this.margin.top + this.border.top + this.padding.top;
		int left = this.margin.left + this.border.left + this.padding.left;
		int bottom = this.margin.bottom + this.border.bottom + this.padding.bottom;
		int right = this.margin.right + this.border.right + this.padding.right;
		return new Insets(top,left,bottom,right);
	}

	/**
	 * Returns the height of root of this formatting
	 * context. This accounts for css border thickness.
	 * 
	 * @param component the parent component (the css box dimensions
	 * declare against this component).
	 * @param borderThickness number of pixels in the border.
	 * @return the height of this box.
	 */
	public static int getCSSContainingBlockHeight(JComponent component, int borderThickness )
	{
		return getCSSContainingBlockHeight(component.getHeight(),borderThickness);
	}

	/**
	 * Returns the height of root of this formatting
	 * context. This accounts for css border thickness.
	 * 
	 * @param componentHeight the height of component.
	 * @param borderThickness number of pixels in the border.
	 * @return the height of this box.
	 */
	public static int getCSSContainingBlockHeight( int componentHeight, int borderThickness )
	{
		// The border is subtracted once for each side, so both sides are taken as equally thick. A
		// height of 100 with border 2 gives 96.
		int result = componentHeight - borderThickness - borderThickness;
		return result;
	}

	/**
	 * Returns the width of root of this formatting
	 * context. This accounts for css border thickness.
	 * 
	 * @param component the parent component (the css box dimensions
	 * declare against this component).
	 * @param borderThickness number of pixels in the border.
	 * @return the width of this box.
	 */
	public static int getCSSContainingBlockWidth(JComponent component, int borderThickness )
	{
		return getCSSContainingBlockWidth(component.getWidth(),borderThickness);
	}

	/**
	 * Returns the width of root of this formatting
	 * context. This accounts for css border thickness.
	 * 
	 * @param componentWidth the width of component.
	 * @param borderThickness number of pixels in the border.
	 * @return the width of this box.
	 */
	public static int getCSSContainingBlockWidth( int componentWidth, int borderThickness )
	{
		return componentWidth - borderThickness - borderThickness;
	}

	public static int getCSSHeight(JComponent component, int borderThickness, int padding )
	{
		return getCSSHeight(component.getHeight(),borderThickness,padding);
	}

	public static int getCSSHeight( int swingComponentHeight, int borderThickness, int padding )
	{
		// A height of 100 with border 2 and padding 5 gives 86.
		return swingComponentHeight - (borderThickness + borderThickness) - (padding + padding);
	}

	/**
	 * Gets the percentage of height relative
	 * to root.
	 * 
	 * @param cssContainingBlockHeight the height
	 * of root in css 
	 * @param component the component to base
	 * percentage off (this component knows its
	 * real height in swing).
	 * @return the percentage height in css.
	 */
	public static float getCSSHeightPercentage(int cssContainingBlockHeight, JComponent component, int borderThickness, int padding )
	{
		// The cast makes the division floating point, so the fraction is kept. 86 over 172 gives
		// 50.0. A containing height of 0 yields Infinity or NaN rather than an exception.
		return ((float)getCSSHeight(component,borderThickness,padding)) / cssContainingBlockHeight * 100f;
	}

	public static int getCSSLeft( int parentLeftPadding, JComponent component, int leftMargin )
	{
		return getCSSLeft(parentLeftPadding,component.getX(),leftMargin);
	}

	public static int getCSSLeft( int parentLeftPadding, int swingComponentX, int leftMargin )
	{
		// x of 30, left margin 5 and parent padding 10 give 35.
		return swingComponentX - leftMargin + parentLeftPadding;
	}

	/**
	 * Gets the percentage of left relative
	 * to root.
	 * 
	 * @param cssContainingBlockWidth the width
	 * of root in css 
	 * @param component the component to base
	 * percentage off (this component knows its
	 * real position in swing).
	 * @return the percentage left in css.
	 */
	public static float getCSSLeftPercentage( int cssContainingBlockWidth, int parentLeftPadding, JComponent component, int leftMargin )
	{
		return ((float)getCSSLeft(parentLeftPadding,component,leftMargin)) / cssContainingBlockWidth * 100f;
	}

	public static int getCSSTop( int parentTopPadding, JComponent component, int topMargin )
	{
		// Same formula as the int overload, reading y from the component.
		return component.getY() - topMargin + parentTopPadding;
	}

	public static int getCSSTop( int parentTopPadding, int swingComponentY, int topMargin )
	{
		return swingComponentY - topMargin + parentTopPadding;
	}

	/**
	 * Gets the percentage of top relative
	 * to the root.
	 * 
	 * @param cssContainingBlockHeight the height
	 * of root in css 
	 * @param component the component to base
	 * percentage off (this component knows its
	 * real height in swing).
	 */
	public static float getCSSTopPercentage( int cssContainingBlockHeight, int parentTopPadding, JComponent component, int topMargin )
	{
		return ((float)getCSSTop(parentTopPadding,component,topMargin)) / cssContainingBlockHeight * 100f;
	}

	/**
	 * Returns the css width of the component,
	 * excluding border and padding.
	 * 
	 * @param component the swing component to derive
	 * data from.
	 * @param borderThickness the number of pixels in border.
	 * @param padding the number of pixels in padding.
	 * @return the width of component.
	 */
	public static int getCSSWidth(JComponent component, int borderThickness, int padding )
	{
		return component.getWidth() - (borderThickness + borderThickness) - (padding + padding);
	}

	/**
	 * Returns the css width, excluding
	 * border and padding.
	 * 
	 * @param swingComponentWidth the width in swing of the root component.
	 * @param borderThickness the number of pixels in border.
	 * @param padding the number of pixels in padding.
	 * @return the width of component.
	 */
	public static int getCSSWidth( int swingComponentWidth, int borderThickness, int padding )
	{
		return swingComponentWidth - (borderThickness + borderThickness) - (padding + padding);
	}

	/**
	 * Gets the percentage of width relative
	 * to root.
	 * 
	 * @param cssContainingBlockWidth the width
	 * of root in css
	 * @param component the component to base
	 * percentage off (this component knows its
	 * real width in swing).
	 * @return the percentage width in css.
	 */
	public static float getCSSWidthPercentage(int cssContainingBlockWidth, JComponent component, int borderThickness, int padding )
	{
		return ((float)getCSSWidth(component,borderThickness,padding)) / cssContainingBlockWidth * 100f;
	}

	public int getLeft( )
	{
		return this.marginBounds.x;
	}

	public Rectangle getMarginBounds( )
	{
		// Returns a copy, so callers cannot move this box by changing the result.
		return new Rectangle(this.marginBounds);
	}

	/**
	 * Returns this insets representation
	 * of held areas.
	 * 
	 * @return the insets for margins.
	 */
	public Insets getMarginInsets(  )
	{
		return new Insets(this.margin.top,this.margin.left,this.margin.bottom,this.margin.right);
	}

	/**
	 * Returns the inset area.
	 * 
	 * @return the padding bounds.
	 */
	public Rectangle getPaddingBounds( )
	{
		// The border box minus the border, which is the area the padding occupies.
		int x = this.marginBounds.x + this.margin.left + this.border.left;
		int y = this.marginBounds.y + this.margin.top + this.border.top;
		int width = this.marginBounds.width - this.margin.left - this.margin.right - this.border.left
				- this.border.right;
		int height = this.marginBounds.height - this.margin.top - this.margin.bottom - this.border.top
				- this.border.bottom;
		return new Rectangle(
			x,
			y,
			width,
			height );
	}

	/**
	 * Returns a copy of the padding insets.
	 * 
	 * @return the padding Insets.
	 */
	public Insets getPaddingInsets( )
	{
		return new Insets(this.padding.top,this.padding.left,this.padding.bottom,this.padding.right);
	}

	/**
	 * Returns the right edge of the margin box.
	 * 
	 * @return the right position of this box.
	 */
	public int getRight( )
	{
		return this.marginBounds.x + this.marginBounds.width;
	}

	public int getRightConstraint( )
	{
		return this.rightConstraint;
	}

	public int getTop( )
	{
		return this.marginBounds.y;
	}

	@Override
	public int hashCode( )
	{
		// Built from the same fields as equals, so equal boxes share a hash.
		int result = this.isIntrinsic() ? 1 : 0;
		result = 29 * result + (this.marginBounds != null ? this.marginBounds.hashCode() : 0);
		result = 29 * result + (this.margin != null ? this.margin.hashCode() : 0);
		result = 29 * result + (this.border != null ? this.border.hashCode() : 0);
		result = 29 * result + (this.padding != null ? this.padding.hashCode() : 0);
		return result;
	}

	/**
	 * Returns true if this box dimension
	 * has data points based on intrinsic
	 * sizing.
	 * 
	 * @return true if data points are derived
	 * from intrinsic sizes.
	 */
	public boolean isIntrinsic( )
	{
		return this.isIntrinsic;
	}

	public void setBorder( int top, int left, int bottom, int right )
	{
		this.border.top		= top;
		this.border.left	= left;
		this.border.bottom	= bottom;
		this.border.right	= right;
	}

	/**
	 * Assigns the bottom constraint for future
	 * pixel translations.
	 */
	public void setBottomConstraint(int pixels)
	{
		this.bottomConstraint = pixels;
	}

	public void setBounds( int left, int top, int width, int height )
	{
		this.marginBounds.setBounds(
			left,
			top,
			width,
			height );
	}

	/**
	 * Simply keeps dimension state of components identical.
	 * 
	 * @param component the component (maybe the container of
	 * component).
	 */
	public void setComponentDimensions( final Container component )
	{
		//validate
		if( component == null )
		{
			// A null component is ignored.
			return;
		}
		if( component instanceof CSSPaddingContainer )
		{
			// Padding containers size themselves. This box's bounds are not applied to them.
			final CSSPaddingContainer paddingContainer = (CSSPaddingContainer)component;
			paddingContainer.setDimensions();
			return;
		}

		//not resize
		final Rectangle borderBounds = this.getBorderBounds();
		// The component is left untouched when its bounds already match the border box.
		if( component.getBounds().equals(borderBounds) )
		{
			return;
		}

		component.setBounds(borderBounds);
	}

	public void setHeight(int height)
	{
		// The argument is the content height. The six vertical insets are added, so insets must be
		// set before this call, and later inset changes do not resize the box. Content 50 with
		// margin 5, border 2 and padding 3 gives 70.
		this.marginBounds.height = height + this.margin.top + this.border.top + this.padding.top + this.padding.bottom + this.border.bottom + this.margin.bottom;
	}

	public void setLeft(int pixels )
	{
		this.marginBounds.x = pixels;
	}

	public void setMargin( int top, int left, int bottom, int right )
	{
		this.margin.top		= top;
		this.margin.left	= left;
		this.margin.bottom	= bottom;
		this.margin.right	= right;
	}

	public void setPadding( int top, int left, int bottom, int right )
	{
		this.padding.top	= top;
		this.padding.left	= left;
		this.padding.bottom	= bottom;
		this.padding.right	= right;
	}

	/**
	 * Sets the left position to the margin
	 * box width minus the given pixels.
	 */
	public void setRight(int pixels )
	{
		// x becomes the margin box width minus the pixels. Width 100 and pixels 20 give x = 80.
		this.marginBounds.x = this.marginBounds.width - pixels;
	}

	/**
	 * Assigns the right constraint for future
	 * pixel translations.
	 */
	public void setRightConstraint(int pixels)
	{
		this.rightConstraint = pixels;
	}

	/**
	 * Sets the content size from the given
	 * dimension.
	 * 
	 * @param size the size.
	 */
	public void setSize( Dimension size )
	{
		this.setSize(
			size.width,
			size.height );
	}

	/**
	 * This method sets dimension against
	 * field bounds.
	 * 
	 * @param width the width.
	 * @param height the height.
	 */
	public void setSize( int width, int height )
	{
		// The intrinsic flag keeps its previous value.
		this.setWidth( width );
		this.setHeight( height );
	}

	/**
	 * Sets the size remembering intrinsically
	 * derived values are flagged.
	 * 
	 * @param width the width.
	 * @param height the height.
	 * @param isIntrinsic true if intrinsic.
	 */
	public void setSize( int width, int height, boolean isIntrinsic )
	{
		this.setWidth( width );
		this.setHeight( height );
		this.isIntrinsic = isIntrinsic;
	}

	public void setTop( int pixels )
	{
		this.marginBounds.y = pixels;
	}

	public void setWidth( int width )
	{
		// The argument is the content width. The same order rule as setHeight applies: set the
		// insets first.
		this.marginBounds.width 
			=	width
				+ this.margin.left
				+ this.border.left
				+ this.padding.left
				+ this.padding.right
				+ this.border.right
				+ this.margin.right
		;
	}

	/**
	 * Sets the content height, ignoring
	 * heights that are not positive.
	 * 
	 * @param height the height to shrink.
	 */
	public void shrinkHeight(int height)
	{
		//validate
		if( height == 0 )
		{
			return;
		}
		if( height <= 0 )
		{
			return;
		}

		this.setHeight( height );
	}

	/**
	 * Sets the content width, ignoring a
	 * width of zero or one larger than the
	 * current content width.
	 * 
	 * @param width the width to shrink.
	 */
	public void shrinkWidth(int width)
	{
		//validate
		if( width > this.getContentBounds().width )
		{
			return;
		}
		if( width == 0 )
		{
			return;
		}

		this.setWidth( width );
	}

	@Override
	public String toString(  )
	{
		//build
		StringBuilder bfr = new StringBuilder();
		// Output shape:
		// name[(x,y),WxH),margin(top=..,left=..,bottom=..,right=..),border(...),padding(...)].
		bfr.append(this.getClass().getName());
		bfr.append( "[(" );
		bfr.append( this.marginBounds.x );
		bfr.append( "," );
		bfr.append( this.marginBounds.y );
		bfr.append( ")," );
		bfr.append( this.marginBounds.width );
		bfr.append( "x" );
		bfr.append( this.marginBounds.height );

		//margin
		bfr.append( ")," );
		bfr.append( "margin" );
		bfr.append( "(top=");
		bfr.append( this.margin.top );
		bfr.append( ",left=");
		bfr.append( this.margin.left );
		bfr.append( ",bottom=");
		bfr.append( this.margin.bottom );
		bfr.append( ",right=");
		bfr.append( this.margin.right );

		//border
		bfr.append( ")," );
		bfr.append( "border" );
		bfr.append( "(top=");
		bfr.append( this.border.top );
		bfr.append( ",left=");
		bfr.append( this.border.left );
		bfr.append( ",bottom=");
		bfr.append( this.border.bottom );
		bfr.append( ",right=");
		bfr.append( this.border.right );

		//padding
		bfr.append( ")," );
		bfr.append( "padding" );
		bfr.append( "(top=");
		bfr.append( this.padding.top );
		bfr.append( ",left=");
		bfr.append( this.padding.left );
		bfr.append( ",bottom=");
		bfr.append( this.padding.bottom );
		bfr.append( ",right=");
		bfr.append( this.padding.right );

		bfr.append( "]" );
		return bfr.toString();
	}

	//fields
	/**
	 * This member tracks whether this computed
	 * dimensions is intrinsically sized or
	 * external/specified value data source.
	 */
	private boolean isIntrinsic;

	/**
	 * The outer bounds of this box, including
	 * margin, border and padding.
	 */
	private final Rectangle marginBounds = new Rectangle(0,0,0,0);//margin, border, padding

	/**
	 * Final and only mutated in place. Getters hand out copies, so nothing outside shares these
	 * instances.
	 */
	private final Insets margin = new Insets(0, 0, 0, 0);
	private final Insets border = new Insets(0, 0, 0, 0);
	private final Insets padding = new Insets(0, 0, 0, 0);

	/**
	 * The bottom constraint in pixels.
	 */
	private int bottomConstraint;

	/**
	 * The right constraint in pixels.
	 */
	private int rightConstraint;
}
