package vue.exam.driver.ui.generation.templating;

/**
 * A kind of template from which a container is generated.
 */
public final class TemplateType {
  public TemplateType(String aName) {
    name = aName;
  }
  
  @Override
  public String toString() {
    return name;
  }
  
  // Private data...
  private final String name;
}
