/*
 * Request parameter holder for a measurement record, extending the shared work-project parameters
 * with the measurement's id, date, high value and three deviation integers, plus an enum that maps
 * stored deviation codes to display labels. Values move only through plain getters and setters,
 * and the class does no checking or conversion.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.measure.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class MeasureParams extends WorkProjectParams {

	private String measureId;

	private Long measurementDate;

	private Double high;

	private Integer forwardDeviation;// int 顺偏

	private Integer reverseDeviation;// int 逆偏

	private Integer permissibleDeviation;//int 允许偏差

	/**
	 * Maps the integer code kept in permissibleDeviation to its label: ONE is code 1 with label
	 * "0.002H", and TWO is code 2 with label "0.004H".
	 */
	public enum permissibleType {

		ONE(1,"0.002H"),TWO(2,"0.004H");

		private int value;

		private String strName;

		permissibleType(int value, String strValue) {
			this.value = value;
			strName = strValue;
		}

		public int value() {
			return value;
		}

		public String strName() {
			return strName;
		}

		/**
		 * Linear search over the constants; a code with no match, for example 0 or 3, returns ONE
		 * rather than null or an exception.
		 */
		public static permissibleType valueOf(int statusValue) {
			for (permissibleType stus : permissibleType.values()) {
				if (stus.value() == statusValue) {
					return stus;
				}
			}
			return ONE;
		}

	}

	public String getMeasureId() {
		return measureId;
	}

	public void setMeasureId(String measureId) {
		this.measureId = measureId;
	}

	public Long getMeasurementDate() {
		return measurementDate;
	}

	public void setMeasurementDate(Long measurementDate) {
		this.measurementDate = measurementDate;
	}

	public Double getHigh() {
		return high;
	}

	public void setHigh(Double high) {
		this.high = high;
	}

	public Integer getForwardDeviation() {
		return forwardDeviation;
	}

	public void setForwardDeviation(Integer forwardDeviation) {
		this.forwardDeviation = forwardDeviation;
	}

	public Integer getReverseDeviation() {
		return reverseDeviation;
	}

	public void setReverseDeviation(Integer reverseDeviation) {
		this.reverseDeviation = reverseDeviation;
	}

	public Integer getPermissibleDeviation() {
		return permissibleDeviation;
	}

	public void setPermissibleDeviation(Integer permissibleDeviation) {
		this.permissibleDeviation = permissibleDeviation;
	}

	public MeasureParams() {
		super();
	}

	public MeasureParams(Integer request) {
		super(request);
	}

}
