/*
 * Read-only table: a row count, a column count and one string per row.
 */
package cn.renvanex.listenmusic.adapter;

public interface DataTable {
	public int rowCount();

	public String cell(int row);

	public int columnCount();
}
