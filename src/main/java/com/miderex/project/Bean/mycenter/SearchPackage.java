/*
 * Represents one package search result: a name, a logo, two price strings, a resource id, start
 * and end values as strings, and a list of subject names, each with a plain getter and setter.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

public class SearchPackage {

	private String packageName;
	private String packageLogo;
	/**
	 * Both prices are strings, so comparing or subtracting them needs parsing by the caller.
	 */
	private String packageSourcePrice;
	private String packagePrice;
	private String resourceId;
	private String packageEnd;
	private String packageStart;
	/**
	 * The setter stores the list reference it receives and the getter returns that same reference.
	 * Changes made through either side are therefore seen by the other, and the field stays null
	 * until set.
	 */
	private List<String> subjectNameList;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageLogo() {
		return packageLogo;
	}

	public void setPackageLogo(String packageLogo) {
		this.packageLogo = packageLogo;
	}

	public String getPackageSourcePrice() {
		return packageSourcePrice;
	}

	public void setPackageSourcePrice(String packageSourcePrice) {
		this.packageSourcePrice = packageSourcePrice;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getPackageEnd() {
		return packageEnd;
	}

	public void setPackageEnd(String packageEnd) {
		this.packageEnd = packageEnd;
	}

	public String getPackagePrice() {
		return packagePrice;
	}

	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}

	public String getPackageStart() {
		return packageStart;
	}

	public void setPackageStart(String packageStart) {
		this.packageStart = packageStart;
	}

	public List<String> getSubjectNameList() {
		return subjectNameList;
	}

	public void setSubjectNameList(List<String> subjectNameList) {
		this.subjectNameList = subjectNameList;
	}
}
