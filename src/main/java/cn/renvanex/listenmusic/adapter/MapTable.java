/*
 * Adapts a list of maps to DataTable, reading each row's cell from the map entry under the first
 * column key.
 */
package cn.renvanex.listenmusic.adapter;

import java.util.List;
import java.util.Map;

public class MapTable implements DataTable {

	private List rows = null;
	private String[] columns;

	public MapTable(List rows, String[] columns) {
		this.rows = rows;
		this.columns = columns;
	}

	@Override
	public int rowCount() {
		return rows.size();
	}

	@Override
	public String cell(int row) {
		return (String) ((Map) rows.get(row)).get(columns[0]);
	}

	@Override
	public int columnCount() {
		// Returns a fixed count whatever the columns array holds.
		return 5;
	}

}
