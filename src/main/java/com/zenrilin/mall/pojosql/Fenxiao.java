/*
 * Holds a response split into two lists. custom holds FenxiaoZH customer records, and royaltyInfo
 * holds FenxiaoZX summary records of amounts and member counts. Each nested class is an inner
 * class, not a static one. A FenxiaoZH is therefore tied to an enclosing Fenxiao, and its
 * CreateDate and OrderTime wrappers are tied to an enclosing FenxiaoZH. Timestamps arrive as
 * objects with a single long time field rather than as bare numbers.
 */
package com.zenrilin.mall.pojosql;

import java.io.Serializable;
import java.util.ArrayList;

public class Fenxiao {
	/**
	 * Both lists stay null until their setters run. The getters return the stored list itself, so
	 * changes made through them reach this object.
	 */
	private ArrayList<FenxiaoZH> custom;
	private ArrayList<FenxiaoZX> royaltyInfo;

	public ArrayList<FenxiaoZH> getCustom() {
		return custom;
	}

	public void setCustom(ArrayList<FenxiaoZH> custom) {
		this.custom = custom;
	}

	public ArrayList<FenxiaoZX> getRoyaltyInfo() {
		return royaltyInfo;
	}

	public void setRoyaltyInfo(ArrayList<FenxiaoZX> royaltyInfo) {
		this.royaltyInfo = royaltyInfo;
	}

	public class FenxiaoZH {
		private int id;
		private int memberId;
		private int level;
		private double yongjin;
		private CreateDate createDate;
		/**
		 * MemberName starts with a capital letter, so the bean property from getMemberName is
		 * memberName while the field is MemberName. A mapper that matches by field name needs the
		 * capitalized key.
		 */
		private String MemberName;
		private String name;
		/**
		 * orderTime and createDate are separate wrapper types with the same shape, so a value of
		 * one cannot be assigned to the other.
		 */
		private OrderTime orderTime;

		
		public String getMemberName() {
			return MemberName;
		}

		public void setMemberName(String memberName) {
			MemberName = memberName;
		}

		public OrderTime getOrderTime() {
			return orderTime;
		}

		public void setOrderTime(OrderTime orderTime) {
			this.orderTime = orderTime;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getMemberId() {
			return memberId;
		}

		public void setMemberId(int memberId) {
			this.memberId = memberId;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public double getYongjin() {
			return yongjin;
		}

		public void setYongjin(double yongjin) {
			this.yongjin = yongjin;
		}

		public CreateDate getCreateDate() {
			return createDate;
		}

		public void setCreateDate(CreateDate createDate) {
			this.createDate = createDate;
		}

		/**
		 * CreateDate holds time as a long, so it can take values past the int limit, such as
		 * 1000000000000, which would overflow an int.
		 */
		public class CreateDate {
			private long time;

			public long getTime() {
				return time;
			}

			public void setTime(long time) {
				this.time = time;
			}

		}
		
		public class OrderTime {
			private long time;

			public long getTime() {
				return time;
			}

			public void setTime(long time) {
				this.time = time;
			}

		}
	}

	/**
	 * FenxiaoZX is marked Serializable and, being an inner class, each instance is tied to an
	 * enclosing Fenxiao.
	 */
	public class FenxiaoZX implements Serializable{
		/**
		 * All amounts here are doubles, so totals built from them carry binary rounding, as 0.1 +
		 * 0.2 gives 0.30000000000000004.
		 */
		private double sumMoney;
		private double yongjin;
		private double money;
		private int firstMember;
		private int secondMember;
		private int thirdMember;
		private int myMember;
		/**
		 * The underscore is part of the name, so the accessors are getYongjin_history and
		 * setYongjin_history, and a mapper matching by field needs the key yongjin_history
		 * exactly.
		 */
		private double yongjin_history;
		private double firstYongjin;
		private double secondYongjin;
		private double thirdYongjin;
		private int memberId;

		public double getSumMoney() {
			return sumMoney;
		}

		public void setSumMoney(double sumMoney) {
			this.sumMoney = sumMoney;
		}

		public double getYongjin() {
			return yongjin;
		}

		public void setYongjin(double yongjin) {
			this.yongjin = yongjin;
		}

		public double getMoney() {
			return money;
		}

		public void setMoney(double money) {
			this.money = money;
		}

		public int getFirstMember() {
			return firstMember;
		}

		public void setFirstMember(int firstMember) {
			this.firstMember = firstMember;
		}

		public int getSecondMember() {
			return secondMember;
		}

		public void setSecondMember(int secondMember) {
			this.secondMember = secondMember;
		}

		public int getThirdMember() {
			return thirdMember;
		}

		public void setThirdMember(int thirdMember) {
			this.thirdMember = thirdMember;
		}

		public int getMyMember() {
			return myMember;
		}

		public void setMyMember(int myMember) {
			this.myMember = myMember;
		}

		public double getYongjin_history() {
			return yongjin_history;
		}

		public void setYongjin_history(double yongjin_history) {
			this.yongjin_history = yongjin_history;
		}

		public double getFirstYongjin() {
			return firstYongjin;
		}

		public void setFirstYongjin(double firstYongjin) {
			this.firstYongjin = firstYongjin;
		}

		public double getSecondYongjin() {
			return secondYongjin;
		}

		public void setSecondYongjin(double secondYongjin) {
			this.secondYongjin = secondYongjin;
		}

		public double getThirdYongjin() {
			return thirdYongjin;
		}

		public void setThirdYongjin(double thirdYongjin) {
			this.thirdYongjin = thirdYongjin;
		}

		public int getMemberId() {
			return memberId;
		}

		public void setMemberId(int memberId) {
			this.memberId = memberId;
		}

	}
}
