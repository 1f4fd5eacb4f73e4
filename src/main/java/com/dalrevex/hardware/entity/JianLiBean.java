/*
 * Résumé assembled from four parts: basic data, expected work, education rows and work rows. The
 * two nested classes add nothing to EduBean and WorkExperienBean; they give the list elements
 * their own types.
 */
package com.dalrevex.hardware.entity;

import com.dalrevex.hardware.base.BaseBean;
import com.dalrevex.hardware.bean.EduBean;
import java.util.List;

/**
 * A published résumé.
 */
public class JianLiBean extends BaseBean {

	private BasicZiliaoBean basicData;
	private ExpectedWorkBean expectWork;
	private List<APPeduList> appEduList;
	private List<Appworkexperiences> appWorkExperiences;

	public BasicZiliaoBean getBasicData() {
		return basicData;
	}

	public ExpectedWorkBean getExpectWork() {
		return expectWork;
	}

	public List<APPeduList> getAppEduList() {
		return appEduList;
	}

	public List<Appworkexperiences> getAppWorkExperiences() {
		return appWorkExperiences;
	}

	public static class APPeduList extends EduBean {}

	public static class Appworkexperiences extends WorkExperienBean {}
}
