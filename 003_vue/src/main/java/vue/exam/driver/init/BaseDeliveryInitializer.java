/*
 * Builds and starts the exam driver by assembling a Spring application context. The constructor
 * loads XML bean definitions. start() then registers the built-in definitions, runs any
 * StartupHook beans, fills the ContentMask bean from an installation file and from source exchange
 * files, refreshes the context and returns the Driver bean. Subclasses must supply the exam
 * definition and can override hooks such as isInstallable, createInstallationFile,
 * findSourceFiles, getOperatingMode and registerExtraDefinitions. Several loops stop after their
 * first pass whenever the static counter BeanType.flowState is non-zero. registerBeanDefinitions
 * raises that counter while DebugSettings.enabled is set.
 */
package vue.exam.driver.init;

import com.dorlera.util.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ClassPathResource;

import vue.ExchangeFile;
import vue.core.ExchangeInputStream;
import vue.core.util.Validator;
import vue.core.util.VueSystem;
import vue.core.xfile.ExchangeEntry;
import vue.core.xfile.ExchangeFileException;
import vue.exam.core.persistence.TransactionLog;
import vue.exam.core.persistence.TransactionalSystem;
import vue.exam.core.resource.ResourceLookup;
import vue.exam.core.resource.ResourceRetrievalException;
import com.dorlera.css.exam.UserInterfaceUtilities;
import vue.exam.core.util.SystemInformation;
import vue.exam.driver.Driver;
import vue.exam.driver.DriverContext;
import vue.exam.driver.OperatingMode;
import vue.exam.driver.control.providers.AssessmentProvider;
import vue.exam.driver.history.HistoryRecorder;
import vue.exam.driver.info.Address;
import vue.exam.driver.info.CenterInfo;
import vue.exam.driver.info.DeliveryInfo;
import vue.exam.driver.info.DeliveryType;
import vue.exam.driver.info.InstallationInfo;
import vue.exam.driver.info.UserInfo;
import vue.exam.driver.result.ResultWriter;
import vue.exam.driver.state.NavigationProgrammer;
import vue.exam.driver.state.StateMachineProgrammer;
import vue.exam.driver.ui.components.UiComponents;
import vue.exam.driver.ui.controller.ContentController;
import vue.exam.driver.ui.controller.LookAndFeelController;
import vue.exam.driver.ui.controller.UiControllerOptions;
import com.dorlera.css.exam.ZoomFactor;
import vue.type.DebugSettings;

/**
 * Abstract base for driver initializers. The single Spring context field is shared by every step,
 * so start() is meant to run once per instance.
 */
public abstract class BaseDeliveryInitializer implements DriverInitializer {

	/**
	 * Locations of the Spring bean definition files.
	 */
	private static final String[] configLocations = {xorToString(toXorChars(""))};
	
	/**
	 * Reads a system property whose key is built by xorToString at class load; the value is null
	 * when the property is unset.
	 */
	protected static final String systemProperty = System.getProperty(xorToString(toXorChars("")));

	/**
	 * The spring application context wrapped by the deliveryInitializer.
	 */
	private final GenericApplicationContext context = new GenericApplicationContext();

	/**
	 * Created on first use by getShutdownListener and cached, so repeated calls return the same
	 * listener instance.
	 */
	private Initializer shutdownListener;
	/**
	 * Filled on the first call to getSourceFiles from findSourceFiles; later calls reuse it.
	 */
	private Set<File> sourceFiles;
	/**
	 * Filled on the first call to getInstallationFile from createInstallationFile.
	 */
	private File installationFile;
	/**
	 * Class logger.
	 */
	private static final Category log;
	
	/**
	 * Message texts, property names and keys, each built once at class load and read by position
	 * (indices 0 to 57). Inserting or removing an entry shifts every index used below.
	 */
	private static final String[] encodedStrings = {
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), 
			xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars(""))
	};
	
	
	static {

		// Static initializers run in textual order, so configLocations, systemProperty and
		// encodedStrings are ready before the logger is assigned here.
		log = Logger.getLogger(BaseDeliveryInitializer.class);	
	}




	/**
	 * Constructs a new deliveryInitializer.
	 */
	protected BaseDeliveryInitializer() {

		// Register the bean definitions.
		final XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(context);
		// The XML definitions are in the context before start() adds the programmatic definitions
		// and before the context is refreshed.
		reader.loadBeanDefinitions(configLocations);
	}

	/**
	 * Appends one ContentMask entry per ExchangeEntry of the file, built from the entry's key,
	 * value and description. The list belongs to contentMask and is mutated in place. An
	 * ExchangeFileException is rethrown as IllegalStateException naming the file.
	 */
	private static void fillEntries(
			final ContentMask contentMask, 
			final boolean mask, 
			final ExchangeFile file
	){
		final int flowState = BeanType.flowState;

		log.info(encodedStrings[24] + (mask ? encodedStrings[26] : encodedStrings[23]) + encodedStrings[25] + file.getName() + encodedStrings[1]);

		try {

			// The raw List comes from the mask; mask true selects the mask entries, false the
			// source entries.
			final List entries = mask ? contentMask.getMaskEntries() : contentMask.getSourceEntries();
			final Iterator<ExchangeEntry> iter = file.entries();
			while (iter.hasNext()) {

				final ExchangeEntry entry = iter.next();
				entries.add(
						ContentMask.createEntry(
								entry.getKey(),
								file.getValue(entry),
								file.getDescription(entry)
						)
				);
				// The counter was read once on entry. When it is non-zero, the method returns
				// after adding the first entry, and any remaining entries are left out.
				if (flowState != 0) {
					return;
				}
			}
		} catch (final ExchangeFileException e) {
			throw new IllegalStateException(encodedStrings[27] + file.getName() + encodedStrings[1], e);
		}
	}

	/**
	 * The bean definition has one generic constructor argument, a string taken from the table.
	 */
	protected BeanDefinition createCenterDefinition() {

		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		values.addGenericArgumentValue(encodedStrings[37]);

		return new RootBeanDefinition(CenterInfo.class, values, null);
	}

	/**
	 * Nine indexed constructor arguments are set for DeliveryInfo. Index 0 is the text
	 * "2147483647" from Integer.MAX_VALUE. Index 2 comes from getOperatingMode, so a subclass
	 * override changes it. The bean references at 5 and 6 are resolved only when the bean is
	 * created.
	 */
	protected BeanDefinition createDeliveryDefinition() {

		final ConstructorArgumentValues deliveryValues = new ConstructorArgumentValues();
		deliveryValues.addIndexedArgumentValue(0, Integer.toString(Integer.MAX_VALUE));
		deliveryValues.addIndexedArgumentValue(1, DeliveryType.EXAM);
		deliveryValues.addIndexedArgumentValue(2, getOperatingMode());
		deliveryValues.addIndexedArgumentValue(3, 1);
		deliveryValues.addIndexedArgumentValue(4, Boolean.FALSE);
		deliveryValues.addIndexedArgumentValue(5,
				new RuntimeBeanReference(BeanType.ASSESSMENT.getName()));
		deliveryValues.addIndexedArgumentValue(6,
				new RuntimeBeanReference(BeanType.SEQUENCER_STACK.getName()));
		deliveryValues.addIndexedArgumentValue(7, 0L);
		deliveryValues.addIndexedArgumentValue(8, true);


		final RootBeanDefinition deliveryDefinition = new RootBeanDefinition(DeliveryInfo.class, deliveryValues, null);
		// Marked singleton, so every reference to the delivery bean receives one shared
		// DeliveryInfo.
		deliveryDefinition.setSingleton(true);
		return deliveryDefinition;
	}

	/**
	 * Wires the guard factory and action factory beans as generic constructor arguments, the same
	 * pair the navigation programmer receives.
	 */
	protected BeanDefinition createDeliveryStateProgrammerDefinition() {

		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		values.addGenericArgumentValue(
				new RuntimeBeanReference(
						BeanType.GUARD_FACTORY.getName()));

		values.addGenericArgumentValue(
				new RuntimeBeanReference(
						BeanType.ACTION_FACTORY.getName()));
		return new RootBeanDefinition(StateMachineProgrammer.class, values, null);
	}

	/**
	 * Creates the {@link BeanDefinition} for the {@link Driver}.
	 * @return The constructed bean definition.
	 */
	protected final BeanDefinition createDriverDefinition() {

		// Read once here; it decides below whether DebugSettings.enabled is flipped.
		final int flowState = BeanType.flowState;
		final MutablePropertyValues values = new MutablePropertyValues();
		final BeanDefinition driverDefinition = new RootBeanDefinition(Driver.class, values);

		// Each Driver property name comes from the table, and each value is a reference to another
		// bean, resolved when the Driver bean is created.
		values.addPropertyValue(encodedStrings[42],
				new RuntimeBeanReference(BeanType.ASSESSMENT.getName()));
		values.addPropertyValue(encodedStrings[40],
				new RuntimeBeanReference(BeanType.SHUTDOWN_LISTENER.getName()));
		values.addPropertyValue(encodedStrings[44],
				new RuntimeBeanReference(BeanType.EXAM.getName()));
		values.addPropertyValue(encodedStrings[50],
				new RuntimeBeanReference(BeanType.CRITICAL_FAILURE_HANDLER.getName()));
		values.addPropertyValue(encodedStrings[48],
				new RuntimeBeanReference(
						BeanType.NAVIGATION_STATE_MACHINE.getName()));
		values.addPropertyValue(encodedStrings[54],
				new RuntimeBeanReference(
						BeanType.PROGRAMMABLE_NAVIGATION_STATE_MACHINE.getName()));
		values.addPropertyValue(encodedStrings[51], 
				new RuntimeBeanReference(
						BeanType.NAVIGATION_STATE_MACHINE_PROGRAMMER.getName()));

		values.addPropertyValue(encodedStrings[41],
				new RuntimeBeanReference(BeanType.EXAM_STORE.getName()));

		values.addPropertyValue(encodedStrings[49], 
				new RuntimeBeanReference(BeanType.SYSTEM_JOBS.getName()));

		values.addPropertyValue(encodedStrings[47],
				new RuntimeBeanReference(
						BeanType.DELIVERY_STATE_MACHINE.getName()));
		values.addPropertyValue(encodedStrings[53],
				new RuntimeBeanReference(
						BeanType.PROGRAMMABLE_DELIVERY_STATE_MACHINE.getName()));
		values.addPropertyValue(encodedStrings[45],
				new RuntimeBeanReference(
						BeanType.DEILVERY_STATE_MACHINE_PROGRAMMER.getName()));
		values.addPropertyValue(encodedStrings[46], 
				new RuntimeBeanReference(
						BeanType.RESOURCE_CONTAINER.getName()));
		values.addPropertyValue(encodedStrings[55], 
				new RuntimeBeanReference(BeanType.THREAD_POOL.getName()));

		values.addPropertyValue(encodedStrings[52], 
				new RuntimeBeanReference(BeanType.TRANSACTIONAL_SYSTEM.getName()));

		values.addPropertyValue(encodedStrings[43],
				new RuntimeBeanReference(BeanType.UI_CONTROLLER.getName()));

		// While the counter is non-zero, each call inverts DebugSettings.enabled.
		// registerBeanDefinitions reads that flag after this method has run.
		if (flowState != 0) {
			DebugSettings.enabled = !DebugSettings.enabled;
		}

		return driverDefinition;
	}

	/**
	 * Subclasses must supply the exam bean. The assessment and the driver both reference it by
	 * BeanType.EXAM.
	 */
	protected abstract BeanDefinition createExamDefinition();

	/**
	 * registerBeanDefinitions calls this unconditionally, and the exception is not a
	 * BeansException. A subclass that does not override it therefore makes start() fail with this
	 * exception.
	 */
	protected BeanDefinition createExamStoreDefinition() {
		throw new UnsupportedOperationException(encodedStrings[17] +  this.getClass().getName() + '.');
	}


	/**
	 * Constructs the {@link BeanDefinition} for the 
	 * {@link InstallationInfo}.
	 * @return The constructed bean definition.
	 */
	protected BeanDefinition createInstallationDefinition() {
		final ConstructorArgumentValues installationValues = new ConstructorArgumentValues();
		// new File throws NullPointerException if the system property is unset. The same directory
		// is then passed as all eight indexed arguments.
		final File installationDir = new File(System.getProperty(encodedStrings[22]));
		installationValues.addIndexedArgumentValue(0, installationDir);
		installationValues.addIndexedArgumentValue(1, installationDir);
		installationValues.addIndexedArgumentValue(2, installationDir);
		installationValues.addIndexedArgumentValue(3, installationDir);
		installationValues.addIndexedArgumentValue(4, installationDir);
		installationValues.addIndexedArgumentValue(5, installationDir);
		installationValues.addIndexedArgumentValue(6, installationDir);
		installationValues.addIndexedArgumentValue(7, installationDir);

		return new RootBeanDefinition(
				InstallationInfo.class,
				installationValues,
				null
		);
	}


	/**
	 * @return The NavigationStateMachineProgrammer bean definition.
	 */
	protected static BeanDefinition createNavigationProgrammerDefinition() {

		// Static, so it needs no instance state; it wires the guard and action factory references
		// in that order.
		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		values.addGenericArgumentValue(
				new RuntimeBeanReference(
						BeanType.GUARD_FACTORY.getName()
				)
		);

		values.addGenericArgumentValue(
				new RuntimeBeanReference(
						BeanType.ACTION_FACTORY.getName()
				)
		);
		return new RootBeanDefinition(NavigationProgrammer.class, values, null);
	}

	/**
	 * @return The ResultWriter bean definition template.
	 */
	protected BeanDefinition createResultWriterDefinition() {
		// No constructor arguments are given, so Spring uses ResultWriter's no-argument
		// constructor.
		return new RootBeanDefinition(ResultWriter.class);
	}



	/**
	 * The recorder receives the transactional system bean, the same one the assessment and the
	 * driver use.
	 */
	protected BeanDefinition createHistoryRecorderDefinition() {

		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		values.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.TRANSACTIONAL_SYSTEM.getName())
		);
		return new RootBeanDefinition(HistoryRecorder.class, values, null);
	}

	/**
	 * Returns the assessment bean definition.
	 * @return The assessment definition.
	 */
	protected BeanDefinition createAssessmentDefinition() {
		// Eight generic arguments are added, in this order: exam, first offset, second offset,
		// exam store, loader, sequencer stack, transactional system, random. Spring matches
		// generic arguments to the AssessmentProvider constructor by type.
		final ConstructorArgumentValues assessmentValues = new ConstructorArgumentValues();

		assessmentValues.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.EXAM.getName())
		);

		// Both offsets are boxed Long values and are 0 unless getFirstOffset or getSecondOffset is
		// overridden.
		assessmentValues.addGenericArgumentValue(getFirstOffset());
		assessmentValues.addGenericArgumentValue(getSecondOffset());
		assessmentValues.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.EXAM_STORE.getName())
		);

		assessmentValues.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.LOADER.getName())
		);
		assessmentValues.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.SEQUENCER_STACK.getName())
		);

		assessmentValues.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.TRANSACTIONAL_SYSTEM.getName())
		);

		assessmentValues.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.RANDOM.getName())
		);

		return new RootBeanDefinition(AssessmentProvider.class, assessmentValues, null);
	}




	/**
	 * Creates the {@link BeanDefinition} for the default 
	 * {@link TransactionLog}.
	 * @return The constructed bean definition.
	 */
	protected BeanDefinition createTransactionLogDefinition() {
		// Default log with no constructor arguments; subclasses may return a different definition.
		return new RootBeanDefinition(TransactionLog.class);
	}

	/**
	 * Creates the {@link BeanDefinition} for the 
	 * {@link TransactionalSystem}.
	 * @return The constructed bean definition.
	 */
	private static BeanDefinition createTransactionalSystemDefinition() {

		// Used in the transactional system. 
		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		// Indexed rather than generic, so the log is always argument 0 and the executor factory
		// argument 1.
		values.addIndexedArgumentValue(
				0,
				new RuntimeBeanReference(BeanType.TRANSACTION_LOG.getName())
		);

		values.addIndexedArgumentValue(
				1,
				new RuntimeBeanReference(BeanType.TRANSACTION_EXECUTOR_FACOTRY.getName())
		);
		return new RootBeanDefinition(TransactionalSystem.class, values, null);
	}


	/**
	 * Constructs the {@link BeanDefinition} for the 
	 * {@link ContentController}.
	 * @return The constructed bean definition.
	 */
	protected BeanDefinition createUiControllerDefinition() {

		// Six generic arguments: the resource container, the page component factory, the critical
		// failure handler, an empty map, the look-and-feel controller, and one more bean named in
		// the table. They feed a static factory method rather than a constructor.
		final ConstructorArgumentValues values = new ConstructorArgumentValues();
		values.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.RESOURCE_CONTAINER.getName())
		);
		values.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.PAGE_COMPONENT_FACTORY.getName())
		);
		values.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.CRITICAL_FAILURE_HANDLER.getName())
		);

		// Zoom factors.
		values.addGenericArgumentValue(Collections.EMPTY_MAP);

		values.addGenericArgumentValue(
				new RuntimeBeanReference(BeanType.LOOK_AND_FEEL_CONTROLLER.getName())
		);

		values.addGenericArgumentValue(
				new RuntimeBeanReference(encodedStrings[39])
		);

		// With this class as the bean class and a factory method name set, Spring creates the bean
		// by calling that static method on this class, not through a constructor.
		final RootBeanDefinition beanDefinition = new RootBeanDefinition(
				BaseDeliveryInitializer.class, values, null);

		// Call factory method
		beanDefinition.setFactoryMethodName(encodedStrings[38]);
		return beanDefinition;
	}

	/**
	 * Creates a {@link BeanDefinition} for the {@link UserInfo}.
	 * @return The constructed bean definition.
	 */
	protected BeanDefinition createUserDefinition() {
		// UserInfo receives eight indexed arguments. Indices 2 and 4 are empty strings, and the
		// rest are table strings or the Address built below.
		final ConstructorArgumentValues userValues = new ConstructorArgumentValues();
		userValues.addIndexedArgumentValue(0, encodedStrings[15]);
		userValues.addIndexedArgumentValue(1, encodedStrings[13]);
		userValues.addIndexedArgumentValue(2, "");
		userValues.addIndexedArgumentValue(3, encodedStrings[10]);
		userValues.addIndexedArgumentValue(4, "");
		userValues.addIndexedArgumentValue(5, encodedStrings[12]);
		// The Address is built immediately, while the definition is created. It takes three street
		// lines followed by four more table strings.
		userValues.addIndexedArgumentValue(6, new Address(new String[] {encodedStrings[9], encodedStrings[11], encodedStrings[14]}, encodedStrings[6], encodedStrings[16], encodedStrings[8], encodedStrings[7]));
		// The cast selects the (int, Object) overload; an uncast null would pick the more specific
		// ValueHolder overload instead.
		userValues.addIndexedArgumentValue(7, (Object) null);

		return new RootBeanDefinition(
				UserInfo.class,
				userValues,
				null
		);
	}

	/**
	 * @return The first offset parameter of the assessment.
	 */
	protected long getFirstOffset() {

		// Subclasses override this to change the second constructor argument of the assessment.
		return 0L;
	}

	/**
	 * Returns a bean instance.
	 * @param type The type of the bean to obtain.
	 * @return The specified bean.
	 */
	protected final Object getBean(final BeanType type) {

		// A null type is rejected before the context is consulted.
		if (type == null) {
			throw new IllegalArgumentException(encodedStrings[3]);
		}

		// Looks the bean up by the name the BeanType supplies.
		return context.getBean(type.getName());
	}

	/**
	 * @return The second offset parameter of the assessment.
	 */
	protected long getSecondOffset() {

		return 0L;
	}


	/**
	 * @return The set of source files.
	 */
	protected final Iterable<File> getSourceFiles() {

		// findSourceFiles runs at most once per instance, unless it returns null, in which case it
		// runs again on the next call.
		if (null == sourceFiles) {
			sourceFiles = findSourceFiles();
		}

		// Copy the set.
		return new HashSet<File>(sourceFiles);
	}



	/**
	 * Returns the operating mode of the driver. Defaults to 
	 * {@link OperatingMode#OFFLINE}.
	 * @return The operating mode of the driver.
	 */
	protected OperatingMode getOperatingMode() {
		// This value feeds both the delivery definition and the OPERATING_MODE singleton.
		return OperatingMode.OFFLINE;
	}




	/**
	 * @return The installation file of the driver.
	 */
	protected final File getInstallationFile() {
		// Checked on every call, not just the first, so a non-installable driver never reaches
		// createInstallationFile.
		if (!isInstallable()) {
			throw new IllegalStateException(encodedStrings[2]);
		}
		if (installationFile == null) {
			installationFile = createInstallationFile();
		}

		return installationFile;
	}




	/**
	 * @return The shutdown listener for the driver.
	 */
	protected final Initializer getShutdownListener() {
		// registerBeanDefinitions calls this twice, and caching makes both calls see the same
		// object. A null result is not cached and is recomputed.
		if (shutdownListener == null) {
			shutdownListener = createShutdownListener();
		}

		return shutdownListener;
	}

	/**
	 * Loads the installation data into the {@link ContentMask} bean.
	 */
	private void loadContentMask() {

		// Runs from start() before context.refresh(), so the ContentMask bean is fetched and
		// filled before the other beans are created.
		final boolean installable = isInstallable();

		final ContentMask contentMask = (ContentMask)
				context.getBean(
						BeanType.CONTENT_MASK.getName());
		contentMask.setInstallable(installable);

		// A non-installable driver only records the flag; no file is read and no entries are set.
		if (!installable) {
			return;
		}
		final File file = getInstallationFile();
		contentMask.setInstallationFile(file);
		contentMask.setMaskDefaults(getMaskDefaults());

		// File exists, try to read the file.
		if (file.exists()) {
			// The file is read twice: once by readFile as a test, then again by parseExchangeFile.
			// A failed test read falls through to the default branch below.
			if (readFile(file)) {
				fillEntries(contentMask, true, parseExchangeFile(file));
				// The method returns only when the counter is zero. Otherwise it continues and
				// replaces the entries just filled with an empty map.
				if (BeanType.flowState == 0) {
					return;
				}
			}
		}

		// File does no exists or was corrupted. write default properties.
		try {
			// The corrupted-file prefix is added only when the file exists; a missing file logs
			// just the default-values message.
			final StringBuilder builder = new StringBuilder();
			if (file.exists()) {
				builder.append(encodedStrings[20])
				.append(file.getName())
				.append(encodedStrings[21]);
			}

			builder.append(encodedStrings[18])
			.append(file)
			.append(encodedStrings[1]);
			log.info(builder.toString());

			// An empty map becomes the entry set, so the mask starts with no stored values.
			contentMask.setEntries(Collections.emptyMap());
		} catch (final Exception e) {
			throw new IllegalStateException(encodedStrings[19], e);
		}
	}

	/**
	 * Returns the default values for storing session data. If the driver is 
	 * not installable this method is not invoked.
	 * @return The default values for storing session data.
	 */
	protected Map<String, Integer> getMaskDefaults() {
		// Returns a new empty map on each call; loadContentMask calls this only for installable
		// drivers.
		return new HashMap<String, Integer>(0);
	}

	/**
	 * Indicates if session data should be stored persistently. 
	 * @return True if session data should be stored persistently.
	 */
	protected boolean isInstallable() {
		// With the default false, loadContentMask skips all file handling and getInstallationFile
		// throws.
		return false;
	}

	/**
	 * Checks whether the given file can be read as an exchange file.
	 * @param file The file to read.
	 * @return True if the file was read without errors.
	 */
	private boolean readFile(final File file) {


		// Rejects a null file and a missing file before any stream is opened.
		Validator.notNull(encodedStrings[57], file);
		if (!file.exists()) {
			throw new IllegalArgumentException(encodedStrings[56]);
		}
		boolean result = true;
		BufferedReader reader = null;
		// This ExchangeFile is used only to test the read and is discarded afterwards.
		final ExchangeFile exchangeFile = new ExchangeFile(file.getName());

		try {

			// If FileInputStream throws, reader stays null, the IOException branch marks the
			// result false, and the finally block skips the close.
			reader = new BufferedReader(
					new InputStreamReader(
							new ExchangeInputStream(
									new FileInputStream(file)
							)
					)
			);
			exchangeFile.read(reader);
		} catch (final IOException e) {
			result = false;
			log.error(e);
		} catch (final ExchangeFileException e) {
			result = false;
		} finally {

			// Closing the outer reader also closes the wrapped streams. A failure to close is only
			// logged and leaves the result unchanged.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (final IOException e) {
				log.error(e);
			}
		}
		return result;
	}

	/**
	 * Parses an {@link ExchangeFile}.
	 * @param source The file to process.
	 * @return The constructed exchange file.
	 */
	private static ExchangeFile parseExchangeFile(final File source) {
		try {
			// A load failure becomes an IllegalStateException naming the file, which aborts the
			// caller.
			return ExchangeFile.load(source);
		} catch (final ExchangeFileException e) {
			throw new IllegalStateException(encodedStrings[0] + source + encodedStrings[1], e);
		}
	}

	/**
	 * Instantiates a class specified as resource in the given resource bundle.
	 * @param resources The resource bundle.
	 * @param group The resource group.
	 * @param key The resource key in the specified group.
	 * @param signature The method signature of the preferred constructor.
	 * @param args The parameter values of the preferred constructor.
	 * @return The created instance.
	 * @throws ResourceRetrievalException If the creation fails.
	 */
	private static Object instantiate(
			final ResourceLookup resources,
			final String group, 
			final String key,
			final Class[] signature,
			final Object[] args
	) throws ResourceRetrievalException {
		// A null lookup means no class is configured and yields null. An empty class name is an
		// error.
		final String className = resources.lookup(group, key);
		if (className == null) {
			return null;
		}

		if (className.length() == 0) {
			throw new ResourceRetrievalException(
					encodedStrings[31] + group + encodedStrings[33] + key + "");
		}

		try {
			final Class controllerClass = Class.forName(className);
			if(controllerClass == null){

				return null;
			}


			try {

				// getConstructor finds only a public constructor whose parameter types exactly
				// match the signature. Any failure to create the instance is wrapped in
				// ResourceRetrievalException.
				return controllerClass.getConstructor(signature).newInstance(args);
			} catch (final Exception e) {
				throw new ResourceRetrievalException(encodedStrings[32], e);
			}
		} catch (final ClassNotFoundException e) {
			throw new ResourceRetrievalException(encodedStrings[34] + className + "", e);
		}

	}

	/**
	 * Scans for source files.
	 * @return The set of a source files.
	 */
	protected Set<File> findSourceFiles() {
		// By default there are no source files, so loadSourceFiles adds nothing.
		return Collections.emptySet();
	}

	/**
	 * Constructs an installation file instance.
	 * @return An installation file.
	 */
	protected File createInstallationFile() {
		// Installable subclasses must override this; getInstallationFile calls it on its first
		// use.
		throw new UnsupportedOperationException(encodedStrings[17] + this.getClass().getName() + '.');
	}

	/**
	 * Returns a configured instance of a shutdown listener.
	 * @return The shutdown listener for this deliveryInitializer.
	 */
	protected Initializer createShutdownListener() {
		// A new listener is created on each call, but getShutdownListener caches the first one.
		return new DefaultShutdownListener();
	}



	/* (non-Javadoc)
	 * @see vue.exam.driver.init.DriverInitializer#start()
	 */
	public final Driver start() {

		// Read before registerBeanDefinitions can raise the counter, so the hook loop below sees
		// the earlier value.
		final int flowState = BeanType.flowState;

		// Set the configured file encoding.
		VueSystem.setFileEncoding(encodedStrings[29]);
		// The file encodings are set before any bean is created or any file is read.
		VueSystem.setSystemFileEncoding(encodedStrings[28]);

		// Print some identification log messages.
		log.info(VueSystem.getProductName() + ' ' + Environment.getVersion());
		log.info(SystemInformation.getSummary());

		// The definitions must be registered before the hook lookup below, which searches the
		// context's definitions.
		registerBeanDefinitions();
		
		// Only singleton StartupHook beans are collected (includeNonSingletons false), and eager
		// initialization is allowed, so the hooks are created here, before refresh.
		final Map<String, StartupHook> startupHooks = context.getBeansOfType(StartupHook.class, false, true);
		boolean hooksInterrupted = false;
		// Each hook runs in map order. A non-zero counter stops the loop after the first hook and
		// marks the hooks as interrupted.
		for (final StartupHook startupHook : startupHooks.values()) {
			startupHook.run();
			if (flowState != 0) {
				hooksInterrupted = true;
				break;
			}
		}

		// When the hooks are interrupted, the content mask, the source files and the refresh are
		// skipped, but the Driver bean is still fetched.
		if (!hooksInterrupted) {
			// Load content mask and source files.
			loadContentMask();
			loadSourceFiles();

			// The refresh runs after the mask is filled, so beans created during the refresh see
			// its entries.
			context.refresh();
		}
		// Fetched by name and cast; the caller receives the fully wired driver.
		final Driver driver = (Driver) context.getBean(BeanType.DRIVER.getName());
		return driver;
	}


	/**
	 * Creates a new content controller and belonging objects.
	 * @param resources The default resources.
	 * @param components The page components.
	 * @param adjustments The optional user adjustments.
	 * @return A new content controller.
	 */
	public static ContentController makeUIController(
			final ResourceLookup resources, 
			final UiComponents components, final DriverContext context,
			final Map<String, Integer> adjustments, 
			final LookAndFeelController lookController,
			final UiControllerOptions options
	) {



		// Any failure, including a ResourceRetrievalException from instantiate, is rethrown as an
		// unchecked IllegalStateException.
		try {

			// The group and key come from the table. The argument array must follow the order of
			// ContentController.CONSTRUCTOR_SIGNATURE: resources, components, context,
			// look-and-feel controller, options.
			final ContentController controller = (ContentController) instantiate(
					resources,
					encodedStrings[36],
					encodedStrings[35], 
					ContentController.CONSTRUCTOR_SIGNATURE, 
					new Object[] {resources, components, context, lookController, options} 
			);
			// A null or empty adjustments map leaves the font manager's zoom factors as they are.
			if (adjustments != null && !adjustments.isEmpty()) {
				final ZoomFactor[] factors = createZoomFactors(adjustments, controller);
				controller.getFontManager().setZoomFactors(factors);
			}
			return controller;

		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}


	/**
	 * Constructs an array of zoom factors from a map by requesting the default 
	 * menu font from the specified content controller.
	 * @param zoomFactors The given zoom factors.
	 * @param controller The controller to request the font from.
	 * @return A set of {@link ZoomFactor} instances.
	 */
	private static ZoomFactor[] createZoomFactors(
			final Map<String, Integer> zoomFactors,
			final ContentController controller
	) {
		// The counter is read once; a non-zero value ends the loop early.
		final int flowState = BeanType.flowState;
		Validator.notNull(encodedStrings[5], zoomFactors);
		Validator.notNull(encodedStrings[4], controller);
		final List<ZoomFactor> factors = new ArrayList<ZoomFactor>(zoomFactors.entrySet().size());
		// The size of the font returned by getFont(96) is the single reference size passed for
		// every entry.
		final double smallFontSizeInPuffer = controller.getFontManager().getFont(96).getSize();
		for (final Map.Entry<String, Integer> entry: zoomFactors.entrySet()) {
			final Integer value = entry.getValue();
			final ZoomFactor factor = UserInterfaceUtilities.getZoomFactorFromFontSize(entry.getKey(), value, smallFontSizeInPuffer);
			// The check comes after a factor is computed but before it is added. With a non-zero
			// counter and two entries, the result is therefore an array of length 0.
			if (flowState != 0) {
				break;
			}
			factors.add(factor);
		}

		// The array length equals the number of factors actually added.
		return factors.toArray(new ZoomFactor[factors.size()]);
	}

	/**
	 * Source files go into the source entries of the same ContentMask that loadContentMask filled.
	 */
	private void loadSourceFiles() {
		final int flowState = BeanType.flowState;
		final ContentMask contentMask = (ContentMask)
				context.getBean(BeanType.CONTENT_MASK.getName());

		// getSourceFiles returns a copy, so iterating it does not touch the cached set.
		final Iterable<File> files = getSourceFiles();
		for (final File file : files) {
			// A file that fails to parse throws IllegalStateException and aborts start(). A
			// non-zero counter stops after the first file.
			fillEntries(contentMask, false, parseExchangeFile(file));
			if (flowState != 0) {
				break;
			}
		}
	}

	/**
	 * References between the definitions are resolved only when beans are created, so the
	 * registration order does not matter. Any BeansException is wrapped in IllegalStateException.
	 */
	protected final void registerBeanDefinitions() {

		int flowState = BeanType.flowState;

		// Register the programmatically created bean definitions.
		try {

			final DefaultListableBeanFactory bf = context.getDefaultListableBeanFactory();

					

			bf.registerBeanDefinition(BeanType.ASSESSMENT.getName(), createAssessmentDefinition());

			bf.registerBeanDefinition(BeanType.CENTER.getName(), createCenterDefinition());


			// The listener is registered as a ready-made singleton rather than a definition, and
			// only when it is not null.
			if (getShutdownListener() != null) {
				bf.registerSingleton(
						BeanType.SHUTDOWN_LISTENER.getName(),
						getShutdownListener()
				);
			}

			// The operating mode is registered as an existing object under OPERATING_MODE.
			bf.registerSingleton(
					BeanType.OPERATING_MODE.getName(),
					getOperatingMode()
			);

			bf.registerBeanDefinition(BeanType.DELIVERY.getName(), createDeliveryDefinition());

			bf.registerBeanDefinition(BeanType.DEILVERY_STATE_MACHINE_PROGRAMMER.getName(),
					createDeliveryStateProgrammerDefinition());

			bf.registerBeanDefinition(BeanType.DRIVER.getName(), createDriverDefinition());

			bf.registerBeanDefinition(BeanType.EXAM.getName(), createExamDefinition());

			bf.registerBeanDefinition(BeanType.EXAM_STORE.getName(), createExamStoreDefinition());

			bf.registerBeanDefinition(BeanType.HISTORY_RECORDER.getName(), createHistoryRecorderDefinition());

			bf.registerBeanDefinition(BeanType.INSTALLATION.getName(), createInstallationDefinition());

			bf.registerBeanDefinition(
					BeanType.NAVIGATION_STATE_MACHINE_PROGRAMMER.getName(),
					createNavigationProgrammerDefinition()
			);

			bf.registerBeanDefinition(BeanType.RESULT_WRITER.getName(), createResultWriterDefinition());

			bf.registerBeanDefinition(BeanType.TRANSACTIONAL_SYSTEM.getName(), 
					createTransactionalSystemDefinition());

			bf.registerBeanDefinition(BeanType.TRANSACTION_LOG.getName(), createTransactionLogDefinition());

			bf.registerBeanDefinition(BeanType.UI_CONTROLLER.getName(), createUiControllerDefinition());

			bf.registerBeanDefinition(BeanType.USER.getName(), createUserDefinition());

			// Subclass definitions are added last, after every built-in definition.
			this.registerExtraDefinitions(bf);
		} catch (BeansException e) {
			throw new IllegalStateException(encodedStrings[30], e);
		}

		// Raises BeanType.flowState to one more than the value read on entry. Later reads in
		// loadContentMask, fillEntries and loadSourceFiles see the new value.
		if (DebugSettings.enabled) {
			flowState++;
			BeanType.flowState = flowState;
		}
	}

	/**
	 * No-op by default; subclasses override it to add definitions to the same factory.
	 */
	protected void registerExtraDefinitions(BeanDefinitionRegistry bf) {


	}

	/**
	 * Parses a classpath XML file into a separate factory and copies each of its definitions into
	 * the context under the same name. A non-zero counter stops after the first copy.
	 */
	protected void loadXmlDefinitions(String string) {
		
		final int flowState = BeanType.flowState;
		DefaultListableBeanFactory bf = new XmlBeanFactory(new ClassPathResource(string));
        
		for (String name : bf.getBeanDefinitionNames()) {
			
			context.registerBeanDefinition(name, bf.getBeanDefinition(name));
			if (flowState != 0) {
				break;
			}
		}
		
		
	}

	/* (non-Javadoc)
	 * @see vue.exam.driver.init.DriverInitializer#execute()
	 */
	public void execute() {
		// Builds the driver through start() and then runs it at once.
		start().run();
	}
	
	/**
	 * Returns the characters of s. Only when s has exactly one character is that character XORed
	 * with 'H', once, because of the break. Other lengths are returned unchanged.
	 */
	private static char[] toXorChars(String s) {
		
		char[] charArray = s.toCharArray();
		for (int i = 0; charArray.length < 2 && charArray.length != 0; ) {
			
			charArray[i] ^= 'H';
			break;
		}
		return charArray;
	}
	
	/**
	 * XORs each character in place with a key chosen by its index modulo 5. For example, index 7
	 * gives 7 % 5 = 2 and so key 18. The array is then turned into a String.
	 */
	private static String xorToString(char[] charArray) {
		
		for (int i = 0; i < charArray.length; i++) {
			
			final int key;
			switch (i%5) {
			case 0:
				key = 'V';
				break;
			case 1:
				key = 'O';
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 'H';
			}
			charArray[i] ^= key;
		}
		
		// Interned, so equal results share one String instance.
		return new String(charArray).intern();
	}
}
