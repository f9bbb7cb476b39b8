package vue.exam.driver.ui.generation.templating;

/**
 * A kind of template from which a container is generated.
 */
public final class TemplateType {
  public TemplateType(String aName) {
    name = aName;
  }
  
  public String getName() {
    return name;
  }
  
  @Override
  public String toString() {
    return name;
  }
  
  // Private data...
  private final String name;
}
