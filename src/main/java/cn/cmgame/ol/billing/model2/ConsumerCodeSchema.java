/*
 * Holds a consumer code, its name and its price as strings. A descriptor tagged "consumercodeinfo"
 * binds the keys consumercode, consumername and price to the setters and getters. The price stays
 * text until parsePrice turns it into an int.
 */
package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;

public class ConsumerCodeSchema extends ClassRegistry {

	private String consumerCode;
	private String consumerName;
	private String price;

	public static ClassDescriptor createSchema() {
		// createInstance gives the descriptor a way to make fresh, empty objects to fill through
		// the properties.
		ClassDescriptor s = new ClassDescriptor(ConsumerCodeSchema.class, "consumercodeinfo") {
			@Override
			public ClassRegistry createInstance() {
				return new ConsumerCodeSchema();
			}
		};

		s.getFields().put("consumercode", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((ConsumerCodeSchema)instance).setConsumerCode(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((ConsumerCodeSchema)instance).getConsumerCode();
			}
		});
		s.getFields().put("consumername", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((ConsumerCodeSchema)instance).setConsumerName(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((ConsumerCodeSchema)instance).getConsumerName();
			}
		});
		s.getFields().put("price", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((ConsumerCodeSchema)instance).setPrice(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((ConsumerCodeSchema)instance).getPrice();
			}
		});
		return s;
	}

	public void setConsumerCode(String consumerCode) {
		this.consumerCode = consumerCode;
	}

	public String getConsumerCode() {
		return this.consumerCode;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public String getConsumerName() {
		return this.consumerName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return this.price;
	}

	/**
	 * Falls back to 0 on a null, non-integer or out-of-range price: "600" gives 600, "6.00" gives
	 * 0, and "99999999999" overflows int and gives 0. A real price of 0 can't be told apart from a
	 * bad one.
	 */
	public int parsePrice() {
		int retVal = 0;
		try {
			retVal = Integer.valueOf(this.price);
		} catch (NumberFormatException nfe) {
			// ignore
		}
		return retVal;
	}
}
