/*
 * Process page data: sample requirements, ordered flow steps, required materials with table and
 * cover URLs, the inspection state and the company id.
 */
package com.he.joint.bean;

import java.util.List;

public class CccLiuchegnBean extends BaseBean {

	public SamplesAskBean samples_ask;
	public List<FlowListBean> flow_list;
	/**
	 * A JSON null or a missing key leaves these int fields at 0.
	 */
	public int inspectionstate;
	public List<NeedMaterialBean> need_material;
	public int company_id;

	public static class SamplesAskBean {
		public String personal_info;
		public String sample_info;
	}

	public static class FlowListBean {
		public String title;
		public String content;
	}

	public static class NeedMaterialBean {
		public int id;
		public String title;
		public String tableurl;
		public String cover_url;
	}
}
