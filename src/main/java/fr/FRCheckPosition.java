package fr;

/**
 * One position of a sale check: name, cost in kopecks and count (2.5 is sent as 2500).
 */
public class FRCheckPosition {
	private String name;
	private long cost;
	private double count;

	public FRCheckPosition(String name, long cost, double count) {
		this.name = name;
		this.cost = cost;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public long getCost() {
		return cost;
	}

	public double getCount() {
		return count;
	}
}
