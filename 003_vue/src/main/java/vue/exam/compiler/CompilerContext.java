package vue.exam.compiler;

import vue.exam.core.content.ContentKeyType;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.Toggles;

/**
 * This defines the context that can be changed over the course of parsing.
 */

public interface CompilerContext {

    public String getName() ;

    public ContentKeyType getKeyType() ;

    public String getLabel()  ;

    public String getPrefix()  ;

    public void apply(ContentNode child, ContentNode parent, Toggles toggles) ;

    public void setLevel(int level) ;

    public void log(String message) ;

    public void setMode(int newState) ;
}
