package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.MutableAttributeSet;

/**
 * Represents the static positioning scheme.
 *
 */
public final class CSSPositioningSchemeStatic extends CSSPositioningScheme {

  protected CSSPositioningSchemeStatic() {
    super(PositioningScheme.STATIC);
  }

  @Override
  public CSSPositioningSchemeStatic getResolvedProperty() {
    // The cast only holds if the resolved property is itself a static scheme; any other type makes
    // it throw ClassCastException.
    return (CSSPositioningSchemeStatic) super.getResolvedProperty();
  }

  /**
   * Returns true if the specified position string
   * is valid for this element position style property.
   *
   */
  public static boolean isValid(String attributeValue) {
    // Case-insensitive, and a null value yields false instead of throwing.
    return PositioningScheme.STATIC.getName().equalsIgnoreCase(attributeValue);
  }

  /**
   * Removes the "position" attribute from the specified attribute set.
   *
   */
  public static void removeAttributesFrom(MutableAttributeSet set) {
    Validator.notNull("set", set);
    set.removeAttribute("position");
  }

  /**
   * Removes Swing attributes for this style property from the specified attribute set.
   *
   */
  public static void removeSwingAttributesFrom(MutableAttributeSet set) {
    // The set is still checked for null even though nothing is removed, so every remover has the
    // same precondition.
    Validator.notNull("set", set);

    // This style property has no Swing equivalent.
  }

  /**
   * Element position using the static scheme.
   * (see http://www.w3.org/TR/CSS2/visudet.html#block-width and
   * http://www.w3.org/TR/CSS2/visudet.html#normal-block)
   *
   * Note: This implementation calculates the width and height dimensions.
   *
   * TODO: positioning floated elements: http://www.w3.org/TR/CSS2/visuren.html#float-position
   *
   */
  @Override
  void computePosition(CSSFormattingContext parentContext, int childIndex) {
    // The child context supplies both the style read below and the box dimensions that are written
    // back at the end.
    CSSFormattingContext childContext = parentContext.getChild(childIndex);

    CSSStyle boundingBlock = childContext.getBoundingBlock();
    CSSBoxDimensions boundingBlockDimensions = childContext.getBoxDimensions();

    CSSBox givenBox = boundingBlock.getBox();
    CSSMargin specifiedMargin = givenBox.getMargin();
    CSSBorder specifiedBorder = boundingBlock.getBorder();
    CSSBorderWidth givenBorderWidth = specifiedBorder.getBorderWidth();
    CSSPadding specifiedPadding = givenBox.getPadding();

    // Calculate width dimension inputs.
    // (see http://www.w3.org/TR/CSS2/visudet.html#block-width)
    CSSLengthProperty left = CSSLengthProperty.makeAuto("ignored", CSSLengthProperty.Orientation.horizontal);
    CSSLengthProperty marginLeft = specifiedMargin.getLeft();
    CSSLengthProperty borderLeftWidth = givenBorderWidth.getLeft();
    CSSLengthProperty paddingLeft = specifiedPadding.getLeft();
    CSSLengthProperty width = boundingBlock.getWidth();
    CSSLengthProperty paddingRight = specifiedPadding.getRight();
    CSSLengthProperty borderRightWidth = givenBorderWidth.getRight();
    CSSLengthProperty marginRight = specifiedMargin.getRight();
    CSSLengthProperty right = CSSLengthProperty.makeAuto("ignored", CSSLengthProperty.Orientation.vertical);
    CSSLengthProperty minWidth = boundingBlock.getMinWidth();
    CSSMaxWidth maxWidth = boundingBlock.getMaxWidth();

    // (see http://www.w3.org/TR/CSS2/box.html#border-top-width-property)
    // When the corresponding border style is 'none',
    // the computed value of the border width is '0'.
    if (specifiedBorder.getBorderStyle().getLeft().getValue() == CSSLineStyle.LineStyle.none) {
      // The zero replaces the property before the Constraint is built, so it counts in the
      // remainder and is also the border stored at the end.
      borderLeftWidth = CSSLengthProperty.make("0",
              "border-left-width", CSSLengthProperty.Orientation.horizontal);
    }
    if (specifiedBorder.getBorderStyle().getRight().getValue() == CSSLineStyle.LineStyle.none) {
      borderRightWidth = CSSLengthProperty.make("0",
              "border-right-width", CSSLengthProperty.Orientation.horizontal);
    }

    // Solve horizontal dimensions.
    int horizontalSum = childContext.getContainingBlockBounds().width;
    // The horizontal sum is the containing block width. The constructor already clamps a non-auto
    // width to min-width and max-width.
    Constraint horizontal = new Constraint(childContext.getLengthContextView(), horizontalSum, left, marginLeft, borderLeftWidth, paddingLeft, width, paddingRight, borderRightWidth, marginRight, right, minWidth, maxWidth);

    // In left-to-right order an auto 'left' takes the box's current left. In right-to-left order
    // an auto 'right' takes its current right instead.
    if (horizontal.isEdge1Auto() && boundingBlock.isLeftToRight()) {
      horizontal.setEdge1(boundingBlockDimensions.getLeft());
    }

    // An intrinsic box gives an auto width its content width. setContent clamps that width to min
    // and max.
    if (horizontal.isContentAuto() && boundingBlockDimensions.isIntrinsic()) {
      horizontal.setContent(boundingBlockDimensions.getContentBounds().width);
    }

    if (horizontal.isEdge2Auto() && !boundingBlock.isLeftToRight()) {
      horizontal.setEdge2(boundingBlockDimensions.getRight());
    }

    // With content still auto, any auto edge becomes 0 so that the free space goes to content and
    // not to the edges.
    if (horizontal.isContentAuto()) {
      if (horizontal.isEdge1Auto()) {
        horizontal.setEdge1(0);
      }

      if (horizontal.isEdge2Auto()) {
        horizontal.setEdge2(0);
      }
    }

    // If any of 'left', 'content' or 'right' is auto,
    // then auto margins become '0'.
    if (horizontal.isEdge1Auto() || horizontal.isEdge2Auto() || horizontal.isContentAuto()) {
      if (horizontal.isMargin1Auto()) {
        horizontal.setMarginLeft(0);
      }

      if (horizontal.isMargin2Auto()) {
        horizontal.setMarginRight(0);
      }
    }

    // Split the remainder between auto margins,
    // then give what is left to the remaining auto values.
    horizontal.resolveAutoMargins();
    // Passing true lets the trailing values take the remainder first, so 'right' absorbs it in
    // left-to-right order and 'left' in right-to-left order. If the remainder is not positive, any
    // auto values stay auto and count as 0.
    horizontal.resolveRemainingAuto(boundingBlock.isLeftToRight());

    // If, after all, the remainder of the sum
    // is still negative, (see http://www.w3.org/TR/CSS2/visudet.html#blockwidth)
    // then edge1(LTR)/edge2(RTL) is reset to zero (or to the remainder, if that
    // is not negative) and any resultant negative remainder is taken out of
    // 'content', limited by 'min-width'.
    if (horizontal.isOverConstrained()) {
      // Example: sum 100, left 10, margins, borders and padding 20, content 90 give a remainder of
      // -20. Setting left to 0 leaves -10, so left stays 0 and content drops to 80. With min-width
      // 85, content stops at 85 and 5 of overflow remains.
      int rem;
      if (boundingBlock.isLeftToRight()) {
        horizontal.setEdge1(0);
        rem = horizontal.computeRemainder();
        if (rem >= 0) {
          horizontal.setEdge1(rem);
        }
      }
      else {
        horizontal.setEdge2(0);
        rem = horizontal.computeRemainder();
        if (rem >= 0) {
          horizontal.setEdge2(rem);
        }
      }

      rem = horizontal.computeRemainder();
      if (rem < 0) { // take the remaining overflow out of 'content'
        // setContent clamps to min and max, so some negative remainder can survive this step.
        horizontal.setContent(horizontal.getContent() + rem);
      }
    }

    // Calculate height dimension inputs.
    // (see http://www.w3.org/TR/CSS2/visudet.html#normal-block)
    CSSLengthProperty top = CSSLengthProperty.makeAuto("ignored", CSSLengthProperty.Orientation.vertical);
    CSSLengthProperty marginTop = specifiedMargin.getTop();
    CSSLengthProperty borderTopWidth = givenBorderWidth.getTop();
    CSSLengthProperty paddingTop = specifiedPadding.getTop();
    CSSLengthProperty height = boundingBlock.getHeight();
    CSSLengthProperty paddingBottom = specifiedPadding.getBottom();
    CSSLengthProperty borderBottomWidth = givenBorderWidth.getBottom();
    CSSLengthProperty marginBottom = specifiedMargin.getBottom();
    CSSLengthProperty bottom = CSSLengthProperty.makeAuto("ignored", CSSLengthProperty.Orientation.vertical);

    // A percentage height is treated as 'auto' if the containing
    // block's height is auto or the parent is the initial containing block.
    if (height.getValue().getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) {
      if (parentContext.getBoundingBlock().getHeight().isAuto()) {
        height = CSSLengthProperty.makeAuto("height", CSSLengthProperty.Orientation.vertical);
      }

      // Either condition alone turns the percentage into auto.
      if (parentContext.isInitialContainingBlock()) {
        height = CSSLengthProperty.makeAuto("height", CSSLengthProperty.Orientation.vertical);
      }
    }
    CSSLengthProperty minHeight = boundingBlock.getMinHeight();
    CSSMaxHeight maxHeight = boundingBlock.getMaxHeight();

    // (see http://www.w3.org/TR/CSS2/box.html#border-top-width-property)
    // When the corresponding border style is 'none',
    // the computed value of the border width is '0'.
    if (specifiedBorder.getBorderStyle().getTop().getValue() == CSSLineStyle.LineStyle.none) {
      borderTopWidth = CSSLengthProperty.make("0",
              "border-top-width", CSSLengthProperty.Orientation.vertical);
    }
    if (specifiedBorder.getBorderStyle().getBottom().getValue() == CSSLineStyle.LineStyle.none) {
      borderBottomWidth = CSSLengthProperty.make("0",
              "border-bottom-width", CSSLengthProperty.Orientation.vertical);
    }

    // Solve vertical dimensions.
    int verticalSum = parentContext.getPaddingBounds().height;
    // Unlike the horizontal case, the sum here is the parent's padding-box height.
    Constraint vertical = new Constraint(childContext.getLengthContextView(), verticalSum, top, marginTop, borderTopWidth, paddingTop, height, paddingBottom, borderBottomWidth, marginBottom, bottom, minHeight, maxHeight);

    // An auto 'top' takes the current top of the box.
    if (vertical.isEdge1Auto()) {
      // This applies in both directions, because vertical placement does not depend on writing
      // order.
      vertical.setEdge1(boundingBlockDimensions.getTop());
    }

    if (vertical.isContentAuto() && boundingBlockDimensions.isIntrinsic()) {
      vertical.setContent(boundingBlockDimensions.getContentBounds().height);
    }

    // Content takes the free space, so an auto bottom under an auto height becomes 0.
    if (vertical.isContentAuto() && vertical.isEdge2Auto()) {
      vertical.setEdge2(0);
    }

    // Vertical auto margins are always 0 and never split the remainder, so boxes are not centred
    // vertically.
    if (vertical.isMargin1Auto()) {
      vertical.setMargin1(0);
    }

    if (vertical.isMargin2Auto()) {
      vertical.setMargin2(0);
    }

    // True makes 'bottom' take the remainder first, then margin-bottom, height, margin-top and
    // top.
    vertical.resolveRemainingAuto(true);

    // If, after all, the remainder of the sum
    // is still negative, then edge2 is reset to zero
    // (or to the remainder, if that is not negative)
    // and any resultant negative remainder is taken out of
    // 'content', limited by 'min-height'.
    if (vertical.isOverConstrained()) {
      // Only 'bottom' is given up here; 'top' keeps its value.
      vertical.setEdge2(0);
      int rem = vertical.computeRemainder();
      if (rem >= 0) {
        vertical.setEdge2(rem);
      }

      rem = vertical.computeRemainder();
      if (rem < 0) { // take the remaining overflow out of 'content'
        vertical.setContent(vertical.getContent() + rem);
      }
    }

    // Set bounding box.
    int boundsWidth = horizontal.getLineLength() - horizontal.getEdge1() - horizontal.getEdge2();
    // The line length minus both edges is margins + borders + padding + content. Example: line
    // length 200, left 10, right 30 gives a width of 160.
    int boundsHeight = vertical.getLineLength() - vertical.getEdge1() - vertical.getEdge2();
    // The box origin is the resolved 'left' and 'top'.
    boundingBlockDimensions.setBounds(horizontal.getEdge1(), vertical.getEdge1(), boundsWidth, boundsHeight);
    // The arguments are in top, left, bottom, right order for margins, borders and padding.
    boundingBlockDimensions.setMargin(vertical.getMargin1(), horizontal.getMargin1(), vertical.getMargin2(), horizontal.getMargin2());
    boundingBlockDimensions.setBorder(vertical.getBorder1(), horizontal.getBorder1(), vertical.getBorder2(), horizontal.getBorder2());
    boundingBlockDimensions.setPadding(vertical.getPadding1(), horizontal.getPadding1(), vertical.getPadding2(), horizontal.getPadding2());
  }

  /**
   * Helper class to solve constraint equation (used computed values).
   * (see http://www.w3.org/TR/CSS2/visudet.html#Computing_widths_and_margins)
   *
   * "left" margin + "left" border + "left" padding + content width + "right" padding + "right" border + "right" margin = line length
   *
   */
  private class Constraint {

    /**
     * Borders and padding are never auto, so they are fixed when the constraint is built.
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
     * Content is kept between min and max. Only content is clamped; other values are not.
     */
    private final int min;
    private final int max;
    /**
     * The available length that all values must add up to.
     *
     */
    private int sum;

    /**
     * Auto properties are converted too, but their flags exclude them from the remainder and the
     * line length until they are resolved.
     */
    private Constraint(
            final CSSLengthContextView lengthContext,
            int sum,
            CSSLengthProperty edge1,
            CSSLengthProperty margin1,
            CSSLengthProperty border1,
            CSSLengthProperty padding1,
            CSSLengthProperty content,
            CSSLengthProperty padding2,
            CSSLengthProperty border2,
            CSSLengthProperty margin2,
            CSSLengthProperty edge2,
            CSSLengthProperty min,
            CSSLengthProperty max) {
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

      // Only a specified width or height is clamped. Max is applied after min, so max wins when
      // min > max (min 50, max 40, content 30 gives 40).
      if (!content.isAuto()) {
        if (this.content < this.min) {
          this.content = this.min;
        }
        if (this.content > this.max) {
          this.content = this.max;
        }
      }

      // Remember which properties are auto.
      edge1Auto = edge1.isAuto();
      margin1Auto = margin1.isAuto();
      contentAuto = content.isAuto();
      margin2Auto = margin2.isAuto();
      edge2Auto = edge2.isAuto();
    }

    public int getBorder1() {
      return this.border1;
    }

    public int getBorder2() {
      return this.border2;
    }

    public int getContent() {
      return this.content;
    }

    public int getEdge1() {
      return this.edge1;
    }

    public int getEdge2() {
      return this.edge2;
    }

    public int getMargin1() {
      return this.margin1;
    }

    public int getMargin2() {
      return this.margin2;
    }

    public int getPadding1() {
      return this.padding1;
    }

    public int getPadding2() {
      return this.padding2;
    }

    public void setContent(int value) {
      // Max wins if min > max. Example: min 0, max 100, value 150 gives 100.
      this.content = Math.min(Math.max(min, value), max);
      this.contentAuto = false;
    }

    private int computeRemainder() {
      // Auto values are left out. A positive result is free space and a negative one is overflow.
      int remainder = sum;

      if (!edge1Auto) {
        remainder -= edge1;
      }

      if (!margin1Auto) {
        remainder -= margin1;
      }

      remainder -= border1;
      remainder -= padding1;

      if (!contentAuto) {
        remainder -= content;
      }

      remainder -= padding2;
      remainder -= border2;

      if (!margin2Auto) {
        remainder -= margin2;
      }

      if (!edge2Auto) {
        remainder -= edge2;
      }

      return remainder;
    }

    private int getLineLength() {
      // This counts the same values as computeRemainder, so it equals sum - computeRemainder().
      int length = 0;

      if (!edge1Auto) {
        length += edge1;
      }

      if (!margin1Auto) {
        length += margin1;
      }

      length += border1;
      length += padding1;

      if (!contentAuto) {
        length += content;
      }

      length += padding2;
      length += border2;

      if (!margin2Auto) {
        length += margin2;
      }

      if (!edge2Auto) {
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
      // This acts only when both margins are auto. A single auto margin is left for
      // resolveRemainingAuto.
      if (margin1Auto && margin2Auto) {
        int remainder = computeRemainder();

        // Integer division truncates toward zero. A remainder of 7 gives 3 and 4; -7 gives -3 and
        // -4.
        margin1 = remainder / 2;
        margin1Auto = false;
        margin2 = remainder - margin1;
        margin2Auto = false;
      }
    }

    private void resolveRemainingAuto(boolean lastFirst) {
      int remainder = computeRemainder();

      // A zero or negative remainder leaves every auto flag set.
      if (remainder <= 0) {
        return;
      }

      if (lastFirst) {
        // The first auto value in order takes the whole remainder, and any later auto values are
        // set to 0.
        if (edge2Auto) {
          edge2 = remainder;
          edge2Auto = false;
          remainder = 0;
        }
        if (margin2Auto) {
          margin2 = remainder;
          margin2Auto = false;
          remainder = 0;
        }
        if (contentAuto) {
          // The part removed by clamping is not passed on to the remaining auto values.
          setContent(remainder);
          remainder = 0;
        }
        if (margin1Auto) {
          margin1 = remainder;
          margin1Auto = false;
          remainder = 0;
        }
        if (edge1Auto) {
          edge1 = remainder;
          edge1Auto = false;
        }
      }
      else {
        if (edge1Auto) {
          edge1 = remainder;
          edge1Auto = false;
          remainder = 0;
        }
        if (margin1Auto) {
          margin1 = remainder;
          margin1Auto = false;
          remainder = 0;
        }
        if (contentAuto) {
          setContent(remainder);
          remainder = 0;
        }
        if (margin2Auto) {
          margin2 = remainder;
          margin2Auto = false;
          remainder = 0;
        }
        if (edge2Auto) {
          edge2 = remainder;
          edge2Auto = false;
        }
      }
    }

    private void setEdge1(int value) {
      edge1 = value;
      edge1Auto = false;
    }

    private void setEdge2(int value) {
      edge2 = value;
      edge2Auto = false;
    }

    private void setMargin1(int value) {
      margin1 = value;
      margin1Auto = false;
    }

    private void setMargin2(int value) {
      margin2 = value;
      margin2Auto = false;
    }

    /**
     * Same effect as setMargin1.
     */
    private void setMarginLeft(int value) {
      margin1 = value;
      margin1Auto = false;
    }

    private void setMarginRight(int value) {
      margin2 = value;
      margin2Auto = false;
    }

  }
}
