/*
 * Drives the job and résumé screens end to end through the app's own activities and checks the
 * test server's records afterwards. The flows covered are job search and details, applying with a
 * résumé, publishing, editing and deleting a job, filling in résumé sections, and browsing
 * published résumés. Each test opens a screen and follows the screens it starts with next, handing
 * results back with returnTo. It then checks what the views show and what was stored. The shared
 * state is the logged-in user and the "appResumeId" preference, which tests that act on résumé 2
 * set before they begin.
 */
package com.dalrevex.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrevex.hardware.activity.JianLiListActviity;
import com.dalrevex.hardware.activity.JobActivity;
import com.dalrevex.hardware.activity.PersonCenterActivity;
import com.dalrevex.hardware.activity.QiangRenQaingWanActivity;
import com.dalrevex.hardware.tools.PreferencesUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class JobTest extends Harness {

	/** The demo user with the résumé (seed résumé 2) that the login answer names. */
	private static void logInWithResume() {
		logIn();
		// Without this key, the job details screen stops an application with 请先添加简历, as the apply
		// test shows.
		PreferencesUtils.put("appResumeId", "2");
	}

	/** In the picker that the screen started: a tap on the button, and its answer handed back. */
	private void pick(Activity from, int button) {
		// The picker must be taken from the stack before the tap, and returnTo must come after it,
		// so the choice reaches the form's result handler.
		Activity picker = next(from);
		click(picker, button);
		returnTo(from, picker);
	}

	/**
	 * DatePicker months count from zero, so date(work, id, 2018, 2, 1) is shown later in the
	 * résumé as 2018-03-01.
	 */
	private static void date(Activity a, int id, int year, int month, int day) {
		click(a, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		// android.R.id.button1 is the dialog's positive button, so this accepts the date set just
		// above.
		click(dialog.getWindow().getDecorView(), android.R.id.button1);
	}

	@Test
	public void theHomeScreenLeadsToTheJobsWhichSearchAndOpen() {
		Activity hub = homeTile(R.id.tv_qiangren);
		click(hub, R.id.tvHashWork);
		Activity jobs = next(hub);
		// The first page must already hold 五金销售, so its disappearance below proves the search
		// answer replaced the page.
		row(screen(jobs), "五金销售");
		// An empty keyword is refused on the spot with a toast.
		click(jobs, R.id.tv_confirm);
		assertEquals("请输入关键字", toast());
		type(jobs, R.id.et_content, "仓库");
		click(jobs, R.id.tv_confirm);
		waitFor(() -> find(jobs.findViewById(R.id.listView), "五金销售") == null);
		tap(screen(jobs), "仓库管理员");
		View details = screen(next(jobs));
		assertEquals("仓库管理员", text(details, R.id.tv_jobName));
		assertEquals("李氏工具行", text(details, R.id.tv_name));
		assertEquals("佛山", text(details, R.id.appJobCity));
		assertEquals("中专", text(details, R.id.tv_edu));
	}

	@Test
	public void applyingSendsMyResumeToTheJobsMailboxWithNoResumeYetItIsStopped() {
		logIn();
		// The outbox count taken before the first press shows that the refused press sent nothing.
		int before = server.records("outbox").size();
		Activity jobs = open(JobActivity.class, null);
		tap(screen(jobs), "五金销售");
		Activity details = next(jobs);
		// With no résumé id stored, the press only toasts: no popup opens and no outbox record
		// appears.
		click(details, R.id.tv_email);
		assertTrue(toasted("请先添加简历"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals(before, server.records("outbox").size());
		PreferencesUtils.put("appResumeId", "2");
		click(details, R.id.tv_email);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(pop.getContentView(), R.id.sendJainli);
		waitFor(() -> toasted("简历发送成功"));
		// The record is found by the job's company mailbox, and it must carry résumé 2 and the
		// logged-in client 1.
		Map<String, Object> sent = stored("outbox", "companyEmail", "hr@example.com");
		assertEquals("2", sent.get("resumeId"));
		assertEquals("1", sent.get("clientId"));
	}

	@Test
	public void aSearchAfterMoreJobsWereLoadedShowsOnlyItsMatches() throws Exception {
		// Ten extra jobs for client 4 push the seeded 五金销售 off the first page, so it appears only
		// after 加载更多.
		for (int i = 0; i < 10; i++) {
			send("addPosition", "clientId=4&name=张记五金&jobName=理货员" + i + "&jobCityId=1&educationTypeId=1");
		}
		try {
			Activity jobs = open(JobActivity.class, null);
			View list = jobs.findViewById(R.id.listView);
			row(list, "理货员9");
			find(list, "加载更多").performClick();
			row(list, "五金销售");
			type(jobs, R.id.et_content, "仓库");
			click(jobs, R.id.tv_confirm);
			// its one match takes the place of both pages, between the list's header and footer
			waitFor(() -> ((ListView) list).getCount() == 3);
			row(list, "仓库管理员");
		} finally {
			// Runs even when an assertion fails, so the other tests see only the seeded jobs; each
			// id is looked up by its unique jobName.
			for (int i = 0; i < 10; i++) {
				send("deleMyPosition", "clientId=4&positionId=" + stored("jobs", "jobName", "理货员" + i).get("id"));
			}
		}
	}

	/** Fills the job form up to the pickers. */
	private Activity jobForm(String company, String job) {
		// The form is reached from the résumé list's menu, and the salary, experience, city and
		// education pickers stay unset. Passing "" as company lets a test hit the empty-name check
		// first.
		Activity resumes = open(JianLiListActviity.class, null);
		click(resumes, R.id.tvMenu);
		Activity form = next(resumes);
		type(form, R.id.etShopName, company);
		type(form, R.id.etCompanyAdd, "杭州市余杭区五金路3号");
		type(form, R.id.etjobname, job);
		type(form, R.id.etCompanyEmail, "hz@example.com");
		type(form, R.id.etCompanyDial, "0571-80000001");
		return form;
	}

	@Test
	public void aPublishedJobIsStoredWithWhatThePickersChoseAnIncompleteOneIsStopped() {
		logIn();
		Activity form = jobForm("", "五金导购");
		// The checks run in order: the company name is checked before the salary, so each fix
		// exposes the next message.
		click(form, R.id.tvMenu);
		assertTrue(toasted("公司名称不能为空"));
		type(form, R.id.etShopName, "杭城五金");
		click(form, R.id.tvMenu);
		assertTrue(toasted("请选择薪水范围"));
		// The refused publish neither closes the form nor stores the job.
		assertFalse(form.isFinishing());
		assertNull(stored("jobs", "jobName", "五金导购"));
		click(form, R.id.layoutSaly);
		pick(form, R.id.tv_two);
		click(form, R.id.layoutWorkExper);
		pick(form, R.id.tv_one_year);
		click(form, R.id.layoutWorkPoint);
		pick(form, "杭州");
		click(form, R.id.layoutEduType);
		pick(form, "本科");
		assertEquals("杭州", text(screen(form), R.id.tv_work));
		click(form, R.id.tvMenu);
		// Waiting for the form to finish ensures the server answered before the toast and the
		// record are read.
		waitFor(form::isFinishing);
		assertTrue(toasted("发布成功"));
		Map<String, Object> job = stored("jobs", "jobName", "五金导购");
		assertEquals("1", job.get("clientId"));
		assertEquals("杭城五金", job.get("name"));
		// The picks map to stored values: tv_two gives "2000-4000", tv_one_year gives "一年", 杭州
		// gives jobCityId 5, and 本科 gives educationTypeId 4.
		assertEquals("2000-4000", job.get("salaryRand"));
		assertEquals("一年", job.get("workYear"));
		assertEquals("5", job.get("jobCityId"));
		assertEquals("4", job.get("educationTypeId"));
	}

	@Test
	public void myJobsShowEditAndDelete() {
		logIn();
		Activity center = open(PersonCenterActivity.class, null);
		click(center, R.id.ralat_myreleasejob);
		Activity mine = next(center);
		View list = mine.findViewById(R.id.listView);
		// Job 3 (门店店长) belongs to the logged-in demo user, and its row shows company, education
		// and address.
		View row = row(list, "门店店长");
		assertEquals("演示五金店", text(row, R.id.tv_company));
		assertEquals("本科", text(row, R.id.tv_edu));
		assertEquals("深圳市宝安区五金街6号", text(row, R.id.tv_address));
		// pulled up for more first: the list comes back from its first page all the same
		ViewGroup pull = (ViewGroup) list;
		// This drags from 5 pixels above the bottom up to a third of the height, which is a
		// pull-up for more.
		drag(pull, pull.getWidth() / 2f, pull.getHeight() - 5, pull.getWidth() / 2f, pull.getHeight() / 3f);
		waitFor(() -> pull.getChildAt(2).getVisibility() == View.GONE);
		tap(list, "门店店长");
		Activity details = next(mine);
		assertEquals("门店店长", text(screen(details), R.id.tv_jobName));
		click(details, R.id.tvMenu);
		Activity edit = next(details);
		assertEquals("演示五金店", text(screen(edit), R.id.etShopName));
		type(edit, R.id.etjobname, "门店副店长");
		click(edit, R.id.tvMenu);
		waitFor(edit::isFinishing);
		// Both screens get their results back in turn, so the list below is the one the edit led
		// back to.
		returnTo(details, edit);
		returnTo(mine, details);
		assertEquals("门店副店长", stored("jobs", "id", "3").get("jobName"));
		// item_right on the row deletes the job, and the row and record 3 must then both be gone.
		click(row(list, "门店副店长"), R.id.item_right);
		waitFor(() -> toasted("删除成功"));
		waitFor(() -> find(list, "门店副店长") == null);
		assertNull(stored("jobs", "id", "3"));
	}

	/** 个人中心 → 我的简历. */
	private Activity myResume() {
		Activity center = open(PersonCenterActivity.class, null);
		click(center, R.id.relat_personal_myjianli);
		Activity cv = next(center);
		// The résumé's content arrives after the screen opens, so its first button is awaited
		// before any click.
		waitFor(() -> cv.findViewById(R.id.tvMyBasicZiLiao) != null);
		return cv;
	}

	@Test
	public void myBasicDataAndExpectedWorkAreSaved() {
		logIn();
		Activity cv = myResume();
		click(cv, R.id.tvMyBasicZiLiao);
		Activity basic = next(cv);
		// The menu is pressed once before typing and once more to save.
		click(basic, R.id.tvMenu);
		type(basic, R.id.etPhoneNum, "13800000000");
		type(basic, R.id.etWeiXinNum, "demo_wx");
		type(basic, R.id.etCompanyEmail, "bad-mail");
		type(basic, R.id.etNickName, "陈演示");
		click(basic, R.id.tvMenu);
		// Every other field is valid here, so only the malformed address blocks the save.
		assertTrue(toasted("邮箱格式不正确"));
		type(basic, R.id.etCompanyEmail, "chen@example.com");
		click(basic, R.id.layoutsex);
		pick(basic, R.id.tv_female);
		click(basic, R.id.layoutEduType);
		pick(basic, "大专");
		click(basic, R.id.layoutworkyear);
		pick(basic, R.id.tv_three_year);
		click(basic, R.id.tvMenu);
		waitFor(basic::isFinishing);
		assertTrue(toasted("填写完成"));
		// Saving the basic data leaves résumé 2 as the stored résumé id.
		assertEquals("2", PreferencesUtils.getString("appResumeId", ""));

		click(cv, R.id.tvExpectedwork);
		Activity expect = next(cv);
		// The form's stored choices are awaited first, so their late arrival cannot overwrite the
		// picks made below.
		waitFor(() -> !text(screen(expect), R.id.tv_work).equals("请选择"));
		click(expect, R.id.tvMenu);
		click(expect, R.id.layoutJobName);
		pick(expect, "技术员");
		type(expect, R.id.etPersonalitySignature, "电动工具维修");
		click(expect, R.id.layoutsalary);
		pick(expect, R.id.tv_fifth);
		click(expect, R.id.layoutwork);
		pick(expect, "杭州");
		click(expect, R.id.tvMenu);
		waitFor(expect::isFinishing);
		assertTrue(toasted("保存成功"));

		Map<String, Object> r = stored("resumes", "id", "2");
		assertEquals("陈演示", r.get("userName"));
		// The picks map to stored values: tv_female gives "female", 大专 gives educationTypeId 3,
		// tv_three_year gives "三年", 技术员 gives jobTypeId 4, tv_fifth gives "6000-8000", and 杭州
		// gives jobCityId 5.
		assertEquals("female", r.get("sex"));
		assertEquals("3", r.get("educationTypeId"));
		assertEquals("三年", r.get("workYear"));
		assertEquals("4", r.get("jobTypeId"));
		assertEquals("5", r.get("jobCityId"));
		assertEquals("6000-8000", r.get("money"));
		assertEquals("电动工具维修", r.get("expectName"));
	}

	@Test
	public void workAndEducationAddedShowInMyResume() {
		// Work and education entries are added to résumé 2, so its id must be stored.
		logInWithResume();
		Activity cv = myResume();
		click(cv, R.id.rbMyExperence);
		waitFor(() -> cv.findViewById(R.id.addWrokExperience) != null);
		click(cv, R.id.addWrokExperience);
		Activity work = next(cv);
		type(work, R.id.etCompanyAdd, "清源卫浴");
		type(work, R.id.et_department, "仓储部");
		type(work, R.id.et_name, "仓库主管");
		type(work, R.id.et_workcontent, "管理卫浴配件仓库。");
		click(work, R.id.layoutJobtype);
		pick(work, "仓管");
		date(work, R.id.start_select_time, 2018, 2, 1);
		date(work, R.id.end_select_time, 2021, 5, 30);
		click(work, R.id.tv_save);
		waitFor(work::isFinishing);
		assertTrue(toasted("保存成功"));

		click(cv, R.id.addedu);
		Activity edu = next(cv);
		type(edu, R.id.etuniversity, "佛山五金技工学校");
		type(edu, R.id.etmajor, "模具制造");
		click(edu, R.id.relatEduType);
		pick(edu, "中专");
		date(edu, R.id.relatstrat_time, 2012, 8, 1);
		date(edu, R.id.relatend_time, 2015, 6, 1);
		click(edu, R.id.tv_save);
		waitFor(edu::isFinishing);

		// the tab shows both once it is opened again
		click(cv, R.id.rbtn_details);
		click(cv, R.id.rbMyExperence);
		waitFor(() -> cv.findViewById(R.id.addWrokExperience) != null);
		View row = row(cv.findViewById(R.id.listView), "仓库主管");
		// The zero-based months entered above (2018, 2, 1 and 2021, 5, 30) come back one higher.
		assertEquals("2018-03-01 到  2021-06-30", text(row, R.id.tv_work_time));
		row = row(cv.findViewById(R.id.lv_edu), "佛山五金技工学校");
		assertEquals("中专", text(row, R.id.edu));
	}

	@Test
	public void publishingMyResumeMakesItPublic() {
		logInWithResume();
		Activity cv = myResume();
		click(cv, R.id.tvMenu);
		waitFor(() -> toasted("简历发布成功"));
		// Publishing sets the résumé's released field to "1".
		assertEquals("1", stored("resumes", "id", "2").get("released"));
	}

	@Test
	public void publishedResumesSearchAndOpen() {
		logIn();
		Activity hub = open(QiangRenQaingWanActivity.class, null);
		click(hub, R.id.tvZhaoRen);
		Activity resumes = next(hub);
		// 张伟 is already on the first page.
		row(screen(resumes), "张伟");
		type(resumes, R.id.et_content, "张伟");
		click(resumes, R.id.tv_confirm);
		loaded(); // the search's own answer, not the first page's, is tapped
		tap(screen(resumes), "张伟");
		Activity details = next(resumes);
		assertEquals("张伟", text(screen(details), R.id.name));
		assertEquals("男", text(screen(details), R.id.tv_sex));
		assertEquals("销售", text(screen(details), R.id.tv_job));
		assertEquals("广州", text(screen(details), R.id.tv_work));
		row(details.findViewById(R.id.lv_edu), "广州工贸职业学院");
		row(details.findViewById(R.id.listView), "坚锐工具");
	}
}
