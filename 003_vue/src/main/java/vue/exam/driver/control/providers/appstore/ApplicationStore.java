/*
 * Control provider that exposes every known application descriptor and returns the applications
 * that belong to a given content node.
 */
package vue.exam.driver.control.providers.appstore;

import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.driver.control.providers.ControlProvider;

public interface ApplicationStore extends ControlProvider {

	public Set<Application> getApplications(ContentNode node);

	public Set<ApplicationDescriptor> getDescriptors();
}
