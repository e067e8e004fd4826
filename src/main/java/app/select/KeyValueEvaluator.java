/*
 * Base for evaluators holding a key and a value; both must be non-empty and are stored trimmed and
 * lowercased.
 */
package app.select;

import org.jsoup.helper.Validate;
import org.jsoup.select.Evaluator;

public abstract class KeyValueEvaluator extends Evaluator {

	String key;

	String value;

	public KeyValueEvaluator(String key, String value) {
		Validate.notEmpty(key);
		Validate.notEmpty(value);
		this.key = key.trim().toLowerCase();
		this.value = value.trim().toLowerCase();
	}

}
