/*
 * Immutable value holding a program's file, shortcut key, display name, icon, thumbnail and
 * navigation option. Equality and hashing use only the file, name, option and key, so two
 * descriptors that differ only in their images are equal and hash alike.
 */
package vue.exam.driver.control.providers.appstore;

import java.io.File;

import javax.swing.ImageIcon;

import vue.exam.core.content.OnNavigateOption;

public final class ApplicationDescriptor {
	private final File file;
	private final Character key;
	private final ImageIcon icon;
	private final String name;
	private final OnNavigateOption option;
	private final ImageIcon thumbnail;

	public ApplicationDescriptor(File file, Character key,
			String name, ImageIcon icon,
			ImageIcon thumbnail, OnNavigateOption option) {
		this.file = file;
		this.key = key;
		this.icon = icon;
		this.name = name;
		this.thumbnail = thumbnail;
		this.option = option;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ApplicationDescriptor)) {
			return false;
		}
		ApplicationDescriptor other = (ApplicationDescriptor) obj;
		// Any field that is null on this descriptor is not compared at all, so only the fields set
		// here have to match.
		if ((this.file != null) && (!this.file.equals(other.getFile()))) {
			return false;
		}
		if ((this.name != null) && (!this.name.equals(other.getName()))) {
			return false;
		}
		if ((this.option != null) && (!this.option.equals(other.getOption()))) {
			return false;
		}
		if ((this.key != null) && (!this.key.equals(other.getKey()))) {
			return false;
		}
		return true;
	}

	public File getFile() {
		return this.file;
	}

	public Character getKey() {
		return this.key;
	}

	public ImageIcon getIcon() {
		return this.icon;
	}

	public String getName() {
		return this.name;
	}

	public OnNavigateOption getOption() {
		return this.option;
	}

	public ImageIcon getThumbnail() {
		return this.thumbnail;
	}

	public int hashCode() {
		// Combines the same four fields as equals in the 17/37 scheme and skips null fields. For
		// example, with only key 'A' set, the result is 37*17 + 65 = 694.
		int result = 17;
		if (this.file != null) {
			result = 37 * result + this.file.hashCode();
		}
		if (this.name != null) {
			result = 37 * result + this.name.hashCode();
		}
		if (this.option != null) {
			result = 37 * result + this.option.hashCode();
		}
		if (this.key != null) {
			result = 37 * result + this.key.charValue();
		}
		return result;
	}
}
