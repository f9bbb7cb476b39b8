package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.MutableAttributeSet;

/**
 * This is the &quot;position: absolute&quot; class.
 */
public final class CSSPositioningSchemeAbsolute extends CSSPositioningScheme {
	
	/**
	 * Instantiate a new object.
	 */
	protected CSSPositioningSchemeAbsolute() {
		// Fixes the scheme to ABSOLUTE for every instance.
		super(PositioningScheme.ABSOLUTE);
	}
	
	/**
	 * Gets the resolved property.
	 * 
	 * @return The resolved property.
	 */
	@Override
	public CSSPositioningSchemeAbsolute getResolvedProperty() {
		return (CSSPositioningSchemeAbsolute)super.getResolvedProperty();
	}

	/**
	 * Checks whether the given value names the absolute positioning scheme, ignoring case.
	 * 
	 * @param attributeValue The attribute value.
	 * @return True if the value is "absolute".
	 */
	public static boolean isValid(String attributeValue) {
		// Matching ignores case. A null value gives false, since String.equalsIgnoreCase returns
		// false for null.
		return PositioningScheme.ABSOLUTE.getName().equalsIgnoreCase(attributeValue);
	}
	
	/**
	 * Remove the "position" attribute from the given set.
	 * 
	 * @param set The attribute set.
	 */
	public static void removeAttributesFrom(MutableAttributeSet set) {
		// Fails on a null set before touching it.
		Validator.notNull("set", set);
		set.removeAttribute("position");
	}

	/**
	 * Remove any attributes specified by CSS from the given set. This does nothing for 
	 * absolute positioning.
	 * 
	 * @param set The attribute set.
	 */
	public static void removeSwingAttributesFrom(MutableAttributeSet set) {
		// Only the null check applies. No attribute is removed here.
		Validator.notNull("set", set);
	}
	
	/* (non-Javadoc)
	 * 
	 * @see CSSPositioningScheme#computePosition(CSSFormattingContext, int)
	 */
	@Override
	void computePosition(CSSFormattingContext parentContext, int childIndex) {
		// Get the child's attributes. 
		// -----------------------------------------------------------------------------
		CSSFormattingContext childContext = parentContext.getChild(childIndex);
		CSSStyle boundingBlock = childContext.getBoundingBlock();
		CSSBoxDimensions boundingBlockDimensions = childContext.getBoxDimensions();
		
		CSSBox givenBox = boundingBlock.getBox();
		CSSMargin specifiedMargin = givenBox.getMargin();
		CSSBorder specifiedBorder = boundingBlock.getBorder();
		CSSBorderWidth givenBorderWidth = specifiedBorder.getBorderWidth();
		CSSPadding specifiedPadding = givenBox.getPadding();

		// Compute the width line below & compute the height line below.
		// -----------------------------------------------------------------------------
		
		// Dimensions common to both horizontal and vertical.
		CSSLengthProperty top, left, width, bottom, right, height;
		CSSLengthProperty marginTop, marginLeft, marginRight, marginBottom;
		CSSLengthProperty paddingTop, paddingLeft, paddingRight, paddingBottom;
		CSSLengthProperty borderTopWidth, borderLeftWidth, borderRightWidth, borderBottomWidth;
		CSSLengthProperty minWidth, minHeight;
		CSSMaxHeight maxHeight;
		CSSMaxWidth maxWidth;

		// Compute the width for the child. Extract the attributes relevant to width. 
		// -----------------------------------------------------------------------------
		left = boundingBlock.getLeft();
		marginLeft = specifiedMargin.getLeft();
		borderLeftWidth = givenBorderWidth.getLeft();
		paddingLeft = specifiedPadding.getLeft();
		width = boundingBlock.getWidth();
		paddingRight = specifiedPadding.getRight();
		borderRightWidth = givenBorderWidth.getRight();
		marginRight = specifiedMargin.getRight();
		right = givenBox.getRight();
		minWidth = boundingBlock.getMinWidth();
		maxWidth = boundingBlock.getMaxWidth();

		// A border style of 'none' means a zero border width. 
		// -----------------------------------------------------------------------------
		if(specifiedBorder.getBorderStyle().getLeft().getValue() == CSSLineStyle.LineStyle.none) {
			// A zero length keeps the border term in the sums but contributes nothing, whatever
			// width was specified.
			borderLeftWidth = CSSLengthProperty.make("0", "border-left-width", CSSLengthProperty.Orientation.horizontal);
		}
		
		if(specifiedBorder.getBorderStyle().getRight().getValue() == CSSLineStyle.LineStyle.none) {
			borderRightWidth = CSSLengthProperty.make("0", "border-right-width", CSSLengthProperty.Orientation.horizontal);
		}
		
		// Put together the values to compute the width. 
		// -----------------------------------------------------------------------------
		int horizontalSum = childContext.getContainingBlockBounds().width;
		
		// The available horizontal length is the containing block's width.
		Constraint horizontal = new Constraint(
				childContext.getLengthContextView(), horizontalSum, left, marginLeft, borderLeftWidth, paddingLeft, width, 
				paddingRight, borderRightWidth, marginRight, right, minWidth, maxWidth);

		// (1) In left-to-right layout, an 'auto' left edge together with an 'auto' 
		// right edge or width takes the static left position. An intrinsic content 
		// width replaces an 'auto' width. In right-to-left layout, an 'auto' right 
		// edge takes the static right position.
		// -----------------------------------------------------------------------------
		if((horizontal.isEdge2Auto() || horizontal.isContentAuto()) && 
				horizontal.isEdge1Auto() && boundingBlock.isLeftToRight()) {
			// Uses the left position already held by the box dimensions, which are overwritten by
			// setBounds at the end.
			horizontal.setEdge1(boundingBlockDimensions.getLeft());
		}
		
		if(horizontal.isContentAuto() && boundingBlockDimensions.isIntrinsic()) {
			horizontal.setContent(boundingBlockDimensions.getContentBounds().width);
		}
		
		// Only in right-to-left layout. In left-to-right layout an 'auto' right edge is left to
		// steps 2 and 4.
		if(horizontal.isEdge2Auto() && !boundingBlock.isLeftToRight()) {
			horizontal.setEdge2(boundingBlockDimensions.getRight());
		}

		// (2) With an 'auto' width, any 'auto' edge becomes '0'. If an edge or the 
		// width is still 'auto', replace any 'auto' on 'margin-left' or 'margin-right' 
		// with '0'.
		// -----------------------------------------------------------------------------
		if(horizontal.isContentAuto()) {
			// Only reached with 'auto' content, which then takes the whole remainder in
			// resolveRemainingAuto.
			if(horizontal.isEdge1Auto()) {
				horizontal.setEdge1(0);
			}

			if(horizontal.isEdge2Auto()) {
				horizontal.setEdge2(0);
			}
		}
		
		// Runs after step 2, so with an 'auto' width both edges are already fixed here, but the
		// still-'auto' content keeps this branch active.
		if(horizontal.isEdge1Auto() || horizontal.isEdge2Auto() || horizontal.isContentAuto()) {
			if(horizontal.isMargin1Auto()) {
				horizontal.setMarginLeft(0);
			}

			if(horizontal.isMargin2Auto()) {
				horizontal.setMarginRight(0);
			}
		}
		
		// (3) If both margins are 'auto', split the remainder between them.
		horizontal.resolveAutoMargins();
		
		// (4) The first remaining 'auto' term takes the remainder; any further 'auto' 
		// terms become zero.
		horizontal.resolveRemainingAuto();

		// (5) If the line is over-constrained, recompute the starting edge (the left 
		// edge in left-to-right layout, otherwise the right edge) from the remainder. 
		// If it still does not fit, shrink the content area.
		if(horizontal.isOverConstrained()) {
			// The starting edge is zeroed first so the remainder is computed without its old
			// value. If the rest fits, the edge takes the exact slack and the remainder becomes 0.
			// Otherwise the edge stays 0.
			int rem;
			
			if(boundingBlock.isLeftToRight()) {
				horizontal.setEdge1(0);

				if((rem = horizontal.computeRemainder()) >= 0) {
					horizontal.setEdge1(rem);
				}
			}
			else {
				horizontal.setEdge2(0);
				
				if((rem = horizontal.computeRemainder()) >= 0) {
					horizontal.setEdge2(rem);
				}
			}
			
			// Shrinks content by the deficit. Example: content 60 with remainder -10 becomes 50.
			// Because setContent clamps to min, the line can still overflow afterwards.
			if((rem = horizontal.computeRemainder()) < 0) {
				horizontal.setContent(horizontal.getContent() + rem);
			}
		}

		// Extract the attributes relevant to computing the height. 
		// -----------------------------------------------------------------------------
		top = boundingBlock.getTop();
		marginTop = specifiedMargin.getTop();
		borderTopWidth = givenBorderWidth.getTop();
		paddingTop = specifiedPadding.getTop();
		height = boundingBlock.getHeight();
		paddingBottom = specifiedPadding.getBottom();
		borderBottomWidth = givenBorderWidth.getBottom();
		marginBottom = specifiedMargin.getBottom();
		bottom = givenBox.getBottom();
		minHeight = boundingBlock.getMinHeight();
		maxHeight = boundingBlock.getMaxHeight();
		
		// A border style of 'none' means a zero border width. 
		// -----------------------------------------------------------------------------
		if(specifiedBorder.getBorderStyle().getTop().getValue() == CSSLineStyle.LineStyle.none) {
			borderTopWidth = CSSLengthProperty.make("0", "border-top-width", CSSLengthProperty.Orientation.vertical);
		}
		
		if(specifiedBorder.getBorderStyle().getBottom().getValue() == CSSLineStyle.LineStyle.none) {
			borderBottomWidth = CSSLengthProperty.make("0", "border-bottom-width", CSSLengthProperty.Orientation.vertical);
		}
		
		// Put together the values to compute the height. 
		// -----------------------------------------------------------------------------
		int verticalSum = childContext.getContainingBlockBounds().height;
		
		// The available vertical length is the containing block's height.
		Constraint vertical = new Constraint(
				childContext.getLengthContextView(), verticalSum, top, marginTop, borderTopWidth, paddingTop, height, 
				paddingBottom, borderBottomWidth, marginBottom, bottom, minHeight, maxHeight);

		// (6) An 'auto' top edge together with an 'auto' bottom edge or height takes 
		// the static top position. An intrinsic content height replaces an 'auto' 
		// height, and with an 'auto' height an 'auto' bottom edge becomes '0'.
		// (7) If the top edge, the bottom edge or the height is still 'auto', replace any 'auto' on 
		// 'margin-top' or 'margin-bottom' with '0'.
		// -----------------------------------------------------------------------------
		if((vertical.isEdge2Auto() || vertical.isContentAuto()) && vertical.isEdge1Auto()) {
			vertical.setEdge1(boundingBlockDimensions.getTop());
		}

		if(vertical.isContentAuto() && boundingBlockDimensions.isIntrinsic()) {
			vertical.setContent(boundingBlockDimensions.getContentBounds().height);
		}

		if(vertical.isContentAuto() && vertical.isEdge2Auto()) {
			vertical.setEdge2(0);
		}
		
		if(vertical.isEdge1Auto() || vertical.isEdge2Auto() || vertical.isContentAuto()) {
			if(vertical.isMargin1Auto()) {
				vertical.setMargin1(0);
			}
			
			if(vertical.isMargin2Auto()) {
				vertical.setMargin2(0);
			}
		}
		
		// (8) Resolve the remaining 'auto' terms as for the width.
		vertical.resolveAutoMargins();
		vertical.resolveRemainingAuto();

		// (9) If the line is over-constrained, recompute the bottom edge from the 
		// remainder. If it still does not fit, shrink the height.
		// -----------------------------------------------------------------------------
		if(vertical.isOverConstrained()) {
			// Same as the horizontal case, but only the bottom edge is recomputed, whatever the
			// text direction.
			vertical.setEdge2(0);
			int rem = vertical.computeRemainder();
			
			if(rem >= 0) {
				vertical.setEdge2(rem);
			}
			
			rem = vertical.computeRemainder();
			
			if(rem < 0) {
				vertical.setContent(vertical.getContent() + rem);
			}
		}
		
		// Set values in the public dimension object. If the constraint is auto, set a 
		// zero constraint. Otherwise, set the given constraint.
		// -----------------------------------------------------------------------------
		// Set the bounds. 
		int boundsWidth = horizontal.getLineLength() - horizontal.getEdge1() - horizontal.getEdge2();
		int boundsHeight = vertical.getLineLength() - vertical.getEdge1() - vertical.getEdge2();
		// The x and y come from the resolved starting edges, and width and height are the line
		// length without its two edges.
		boundingBlockDimensions.setBounds(horizontal.getEdge1(), vertical.getEdge1(), boundsWidth, boundsHeight);
		
		// Set the constraints. 
		if(horizontal.isEdge2Auto()) {
			boundingBlockDimensions.setRightConstraint(0);
		}
		else {
			boundingBlockDimensions.setRightConstraint(horizontal.getEdge2());
		}

		if(vertical.isEdge2Auto()) {
			boundingBlockDimensions.setBottomConstraint(0);
		}
		else {
			boundingBlockDimensions.setBottomConstraint(vertical.getEdge2());
		}

		// Set the margin. 
		boundingBlockDimensions.setMargin(
				vertical.getMargin1(), horizontal.getMargin1(), 
				vertical.getMargin2(), horizontal.getMargin2());

		// Set the border. 
		boundingBlockDimensions.setBorder(
				vertical.getBorder1(), horizontal.getBorder1(), 
				vertical.getBorder2(), horizontal.getBorder2());

		// Set the padding. 
		boundingBlockDimensions.setPadding(
				vertical.getPadding1(), horizontal.getPadding1(), 
				vertical.getPadding2(), horizontal.getPadding2());
	}
	
	/*
	 * -------------------------------------------------------------------------------- 
	 * Holds the terms of one dimension's constraint equation:
	 * 
	 * edge1 + margin1 + border1 + padding1 + content + padding2 + border2 + margin2 + 
	 * edge2 = sum
	 * 
	 * The content is kept between the min and max values.
	 * --------------------------------------------------------------------------------
	 */
	private class Constraint {
		/**
		 * Borders and paddings are never 'auto'. They are fixed at construction and always counted
		 * in the sums.
		 */
		private final int border1;
		private final int border2;
		private int content;
		
		private boolean contentAuto;
		private int edge1;
		private boolean edge1Auto;
		private int edge2;
		private boolean edge2Auto;
		private int margin1;
		private boolean margin1Auto;
		private int margin2;
		private boolean margin2Auto;
		private final int padding1;
		private final int padding2;
		
		/**
		 * These come from min-width and max-width, or min-height and max-height. Every content
		 * change goes through them except a direct assignment to the field.
		 */
		private final int min;
		private final int max;
		/**
		 * This is the available length, taken from the caller's bounds for this dimension.
		 */
		private int sum;
		
		private Constraint(CSSLengthContextView lengthContext, 
				int sum, CSSLengthProperty edge1, CSSLengthProperty margin1, CSSLengthProperty border1, CSSLengthProperty padding1, 
				CSSLengthProperty content, CSSLengthProperty padding2, CSSLengthProperty border2, CSSLengthProperty margin2, 
				CSSLengthProperty edge2, CSSLengthProperty min, CSSLengthProperty max) {

			this.sum = sum;
			this.edge1 = edge1.getUsedValueInScaledPixels(lengthContext);
			this.margin1 = margin1.getUsedValueInScaledPixels(lengthContext);
			this.border1 = border1.getUsedValueInScaledPixels(lengthContext);
			this.padding1 = padding1.getUsedValueInScaledPixels(lengthContext);
			this.content = content.getUsedValueInScaledPixels(lengthContext);
			this.padding2 = padding2.getUsedValueInScaledPixels(lengthContext);
			this.border2 = border2.getUsedValueInScaledPixels(lengthContext);
			this.margin2 = margin2.getUsedValueInScaledPixels(lengthContext);
			this.edge2 = edge2.getUsedValueInScaledPixels(lengthContext);
			this.min = min.getUsedValueInScaledPixels(lengthContext);
			this.max = max.getUsedValueInScaledPixels(lengthContext);
			
			// If the width is not auto, then ensure that is not smaller than its min or 
			// larger than its max.
			if(!content.isAuto()) {
				if(this.content < this.min) {
					this.content = this.min;
				}
				
				if(this.content > this.max) {
					this.content = this.max;
				}
			}

			// Set the auto flags.
			this.edge1Auto = edge1.isAuto();
			this.margin1Auto = margin1.isAuto();			
			this.contentAuto = content.isAuto();
			this.margin2Auto = margin2.isAuto();
			this.edge2Auto = edge2.isAuto();
		}

		/**
		 * Gets the First edge's border.
		 * 
		 * @return The First edge's border.
		 */
		public int getBorder1() {
			return border1;
		}

		/**
		 * Gets the Second edge's border.
		 * 
		 * @return The Second edge's border.
		 */
		public int getBorder2() {
			return border2;
		}

		/**
		 * Gets the Content area.
		 * 
		 * @return The Content area.
		 */
		public int getContent() {
			return content;
		}
		
		/**
		 * Gets the First edge.
		 * 
		 * @return The First edge.
		 */
		public int getEdge1() {
			return edge1;
		}

		/**
		 * Gets the Second edge.
		 * 
		 * @return The Second edge.
		 */
		public int getEdge2() {
			return edge2;
		}

		/**
		 * Gets the First margin.
		 * 
		 * @return The First margin.
		 */
		public int getMargin1() {
			return margin1;
		}

		/**
		 * Gets the Second margin.
		 * 
		 * @return The Second margin.
		 */
		public int getMargin2() {
			return margin2;
		}

		/**
		 * Gets the First padding.
		 * 
		 * @return The First padding.
		 */
		public int getPadding1() {
			return padding1;
		}

		/**
		 * Gets the Second padding.
		 * 
		 * @return The Second padding.
		 */
		public int getPadding2() {
			return padding2;
		}
		
		/**
		 * Sets the Content area. If it should be less than the minimum content, that's
		 * what is really set. The same is true for the maximum.
		 * 
		 * @param value
		 *              The requested content length.
		 */
		public void setContent(int value) {
			// Applies min first and then max, so when min exceeds max the result is max. Example:
			// min 50, max 40, value 10 gives 40.
			this.content = Math.min(Math.max(min, value), max);
			this.contentAuto = false;
		}

		/**
		 * Returns the available length minus every term not flagged 'auto', so a negative result
		 * means the fixed terms alone overflow the line. Example: sum 100, edge1 10, borders 2 and
		 * 2, paddings 5 and 5, content 60, margins 0, edge2 'auto' gives 100 - 84 = 16.
		 */
		private int computeRemainder() {
			// The available length minus every term that is not 'auto'.
			int remainder = sum;
			
			if(!edge1Auto) {
				remainder -= edge1;
			}
			
			if(!margin1Auto) {
				remainder -= margin1;
			}

			remainder -= border1;
			remainder -= padding1;

			if(!contentAuto) {
				remainder -= content;
			}

			remainder -= padding2;
			remainder -= border2;
			
			if(!margin2Auto) {
				remainder -= margin2;
			}
			
			if(!edge2Auto) {
				remainder -= edge2;
			}
			
			return remainder;
		}

		/**
		 * Adds up the terms not flagged 'auto'. Once resolveRemainingAuto has run, this is the
		 * full line. Subtracting both edges gives the box width used for the bounds. Example:
		 * edges 10 and 16 on a line of 100 give 74.
		 */
		private int getLineLength() {
			// The sum of every term that is not 'auto'.
			int length = 0;
			
			if(!edge1Auto) {
				length += edge1;
			}
			
			if(!margin1Auto) {
				length += margin1;
			}

			length += border1;
			length += padding1;

			if(!contentAuto) {
				length += content;
			}

			length += padding2;
			length += border2;
			
			if(!margin2Auto) {
				length += margin2;
			}
			
			if(!edge2Auto) {
				length += edge2;
			}
			
			return length;
		}
		
		private boolean isContentAuto() {
			return contentAuto;
		}

		private boolean isEdge1Auto() {
			return edge1Auto;
		}

		private boolean isEdge2Auto() {
			return edge2Auto;
		}
		
		private boolean isMargin1Auto() {
			return margin1Auto;
		}

		private boolean isMargin2Auto() {
			return margin2Auto;
		}

		private boolean isOverConstrained() {
			return computeRemainder() < 0;
		}

		private void resolveAutoMargins() {
			// Split the remainder between two 'auto' margins.
			if(margin1Auto && margin2Auto) {
				int remainder = computeRemainder();
				// Integer division hands the odd pixel to margin2. A remainder of 7 gives 3 and 4,
				// and -7 gives -3 and -4.
				margin1 = remainder / 2;
				margin1Auto = false;

				margin2 = remainder - margin1;
				margin2Auto = false;
			}
		}
		
		/**
		 * Every 'auto' flag is false on return, so later sums count all nine terms. The remainder
		 * can be negative, so an 'auto' edge or margin may get a negative length. Content goes
		 * through setContent, so a min or max clamp can leave part of the remainder unused.
		 */
		private void resolveRemainingAuto() {
			// The order of resolution is edge1, margin1, content, margin2, edge2. The 
			// first 'auto' term takes the remainder; later ones become zero.
			int remainder = computeRemainder();
			
			if(edge1Auto) {
				edge1 = remainder;
				edge1Auto = false;
				remainder = 0;
			}
			
			if(margin1Auto) {
				margin1 = remainder;
				margin1Auto = false;
				remainder = 0;
			}

			if(contentAuto) {
				setContent(remainder);
				remainder = 0;
			}

			if(margin2Auto) {
				margin2 = remainder;
				margin2Auto = false;
				remainder = 0;
			}

			if(edge2Auto) {
				edge2 = remainder;
				edge2Auto = false;
			}
		}

		private void setEdge1(int value) {
			this.edge1 = value;
			this.edge1Auto = false;
		}

		private void setEdge2(int value) {
			this.edge2 = value;
			this.edge2Auto = false;
		}

		private void setMargin1(int value) {
			this.margin1 = value;
			this.margin1Auto = false;
		}

		private void setMargin2(int value) {
			this.margin2 = value;
			this.margin2Auto = false;
		}

		/**
		 * Same effect as setMargin1. The horizontal pass uses these names for left and right.
		 */
		private void setMarginLeft(int value) {
			this.margin1 = value;
			this.margin1Auto = false;
		}

		private void setMarginRight(int value) {
			this.margin2 = value;
			this.margin2Auto = false;
		}
	}
}// End of CSSPositioningSchemeAbsolute class
