/*
 * Wraps a list of jsoup elements and is itself a List, passing each List call on to the backing
 * list, several of them through the helpers element, setElement, addElement, removeElement and
 * insertElement. On top of that it adds joined text, a lookup of the first element that gives null
 * on an empty list, and a deep copy that clone also uses.
 */
package app.select;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class Elements implements Cloneable, List<Element> {

	/**
	 * Backing list; every List method reads or changes it directly, so the wrapper holds no other
	 * state.
	 */
	private List<Element> items;

	public Elements() {
		items = new ArrayList<Element>();
	}

	/**
	 * Keeps the given list as the backing list without copying it, so changes made through either
	 * are seen by both.
	 */
	public Elements(List<Element> elems) {
		this.items = elems;
	}

	public Element element(int index) {
		return items.get(index);
	}

	public Element setElement(int index, Element element) {
		return items.set(index, element);
	}

	/**
	 * Builds a new list holding element.clone() of each item, so the result never shares its list
	 * with this one.
	 */
	public Elements copy() {
		List<Element> newElements = new ArrayList<Element>();
		for (Element element : items) {
			newElements.add(element.clone());
		}
		return new Elements(newElements);
	}

	public boolean addElement(Element element) {
		return items.add(element);
	}

	public Element removeElement(int index) {
		return items.remove(index);
	}

	/**
	 * Whether to add a separator depends on the builder's length, so texts "a", "b" give "a\nb",
	 * while "", "b" give just "b"; an empty list gives an empty string.
	 */
	public String text() {
		StringBuilder sb = new StringBuilder();
		for (Element element : items) {
			if (sb.length() != 0)
				sb.append("\n");
			sb.append(element.text());
		}
		return sb.toString();
	}

	public void insertElement(int index, Element element) {
		items.add(index, element);
	}

	public Element first() {
		return (items.isEmpty() ? null : items.get(0));
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Returns a deep copy made by copy, so the clone holds cloned elements in a new list.
	 */
	public Object clone() {
		return this.copy();
	}

	public boolean contains(Object o) {
		return items.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return items.containsAll(c);
	}

	/**
	 * Equality and hash code come from the backing list, so they follow its element-by-element
	 * rules rather than the wrapper's identity.
	 */
	public boolean equals(Object o) {
		return items.equals(o);
	}

	public Element get(int location) {
		return element(location);
	}

	public int hashCode() {
		return items.hashCode();
	}

	public int indexOf(Object o) {
		return items.indexOf(o);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public Iterator<Element> iterator() {
		return items.iterator();
	}

	public int lastIndexOf(Object o) {
		return items.lastIndexOf(o);
	}

	public ListIterator<Element> listIterator() {
		return items.listIterator();
	}

	public ListIterator<Element> listIterator(int location) {
		return items.listIterator(location);
	}

	public void add(int location, Element object) {
		insertElement(location, object);
	}

	public boolean add(Element object) {
		return addElement(object);
	}

	public boolean addAll(int location, Collection<? extends Element> c) {
		return items.addAll(location, c);
	}

	public boolean addAll(Collection<? extends Element> c) {
		return items.addAll(c);
	}

	public Element remove(int location) {
		return removeElement(location);
	}

	public boolean remove(Object object) {
		return items.remove(object);
	}

	public boolean removeAll(Collection<?> c) {
		return items.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return items.retainAll(c);
	}

	public Element set(int location, Element object) {
		return setElement(location, object);
	}

	public int size() {
		return items.size();
	}

	/**
	 * The result is the backing list's own sublist view, not a new Elements, so changes to it
	 * change this list.
	 */
	public List<Element> subList(int start, int end) {
		return items.subList(start, end);
	}

	public Object[] toArray() {
		return items.toArray();
	}

	public <T> T[] toArray(T[] array) {
		return items.toArray(array);
	}

	/**
	 * Printing gives the joined text, not the elements' markup.
	 */
	public String toString() {
		return text();
	}
}
