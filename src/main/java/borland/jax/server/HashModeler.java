/*
 * Presents a HashMap's key/value pairs as a sorted, writable vector model. The constructor copies
 * each pair through createSpecificPair, and each addItem or set re-sorts the array with the
 * supplied predicate. Subclasses supply the pair type and the add, remove and swap hooks, which
 * addItem, remove(int) and set call around each change to the array. Listeners hear events only
 * while events are enabled, and turning them back on sends one STRUCTURE_CHANGED event.
 */
package borland.jax.server;

import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.util.EventMulticaster;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.InputIterator;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Enumeration;

public abstract class HashModeler implements WritableVectorModel {
	Array model;
	private EventMulticaster modelListeners;
	private boolean events = true;
	private BinaryPredicate sorter;
	
	public abstract Pair createSpecificPair(Pair p);
	public abstract void add(Pair p);
	public abstract void remove(Pair p);
	public abstract void swap(Pair old, Pair new_p);
	
	void sort() {
		Sorting.sort(model, sorter);
	}
	
	/**
	 * A null config gives an empty model; otherwise the map is locked while its pairs are copied
	 * into an array sized to it, and the whole array is sorted once at the end.
	 */
	HashModeler(HashMap config, BinaryPredicate sorter) {
		int i= 0;
		if (config != null) synchronized(config) {
			model = new Array(config.size());
			ForwardIterator fi = config.start();
			while (!fi.atEnd()) {
				Pair p = (Pair)fi.nextElement();
				model.put(i++, createSpecificPair(p));
			}
		}
		else {
			model = new Array();
		}
		this.sorter = sorter;
		sort();
	}

	public Object get(int i)
	{
		if (i < 0 || i >= model.size()) {
			return null;
		}
		else {
			return model.at(i);
		}
	}
	
	public int getCount() {
		return model.size();
	}
	
	/**
	 * Scans linearly, comparing each pair's key with equals, and returns -1 when no key matches.
	 */
	public int find(Object o) {
		int s = model.size();
		for (int i=0; i<s; i++) {
			Pair pair = (Pair)model.at(i);
			if (pair.first.equals(o)) return i;
		}
		return -1;
	}
	
	public void addModelListener(VectorModelListener listener) {
		modelListeners = EventMulticaster.add(modelListeners, listener);
	}
	
	public void removeModelListener(VectorModelListener listener) {
		modelListeners = EventMulticaster.remove(modelListeners, listener);
	}
	
	void processModelEvent(VectorModelEvent e) {
		if ( events && (modelListeners != null) ) {
			modelListeners.dispatch(e);
		}
	}
	
	public boolean isVariableSize() { return true; }

	/**
	 * Only existing positions can be set: for a model of 3 pairs those are 0, 1 and 2.
	 */
	public boolean canSet(int pos, boolean forMeaningfulFeedback) {
		return (pos >= 0 && pos < model.size());
	}
	
	public void set(int pos, Object o) {
		Pair replacePair = (Pair)model.at(pos);
		Pair valuePair   = (Pair)o;
		Pair newPair = createSpecificPair(valuePair);
		model.put(pos, newPair);
		swap(replacePair, newPair);
		sort();
		// After the sort the new pair may have moved: the event reports where it now stands.
		processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_CHANGED, find(newPair.first)));
	}

	/**
	 * A position at or past the end sends no event.
	 */
	public void touched(int pos) {
		if (pos < model.size())
			processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_TOUCHED, pos));
	}
	
	/**
	 * The argument must be a Pair; the subclass hook sees the new pair before it enters the array.
	 */
	public void addItem(Object o) {
		Pair p = createSpecificPair((Pair)o);
		add(p); //process events if needed
		model.add(p);
		sort();
		// The event carries the pair's sorted position.
		processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_ADDED, find(p.first)));
	}
	
	public void addItem(int pos, Object o) {
		throw new RuntimeException(Res.getString(Res.cantInsertAtArbitraryLocation));
	}
	/**
	 * The event reports the removed position; no re-sort is needed because removing an element
	 * leaves the rest in order.
	 */
	public void remove(int pos) {
		this.remove((Pair)model.at(pos)); //process events if needed
		model.remove(pos);
		processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_REMOVED, pos));
	}
	public void removeAll() {
		throw new RuntimeException(Res.getString(Res.removeAllNotSupported));
	}
	/**
	 * Repeated calls with the same value do nothing. Only a change from false to true fires
	 * STRUCTURE_CHANGED, so listeners refresh once for everything changed while events were off.
	 */
	public void enableModelEvents(boolean newRequest) {
		if ( events != newRequest ) {
			events = newRequest;
			if ( newRequest == true ) 
				processModelEvent(new VectorModelEvent(this, VectorModelEvent.STRUCTURE_CHANGED));
		}
	}
}
