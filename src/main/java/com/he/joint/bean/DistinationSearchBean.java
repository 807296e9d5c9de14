/*
 * Serializable city result holding a city name and id, both strings.
 */
package com.he.joint.bean;

public class DistinationSearchBean extends BaseBean {
	private static final long serialVersionUID = 6995942443887347150L;
	public String city_name;
	public String city_id;
}
