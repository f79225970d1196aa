package borland.jax.server;

import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.util.EventMulticaster;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.algorithms.Sorting;

/**
 * A VectorModeler for managing the underlying template vector objects. Private subclassed
 * by the subclasses that are specific to building and linking VectorModels
 */
public class VectorModeler implements WritableVectorModel  {

   // listener multicaster
   private EventMulticaster modelListeners;

   // flag to say whether or not to process events
   private boolean events = true;

   private BinaryPredicate sorter;
   Array model; // underlying vector model
   boolean hasChanged = false;

   // if there is a proxy model processing proprietary
   // model event data, then that model must be notified.
   // the proxy is used as a form of inversion of control
   // on the proprietary model with respect to the managed model.
   MatrixOnAVector proxyModel;

   VectorModeler(BinaryPredicate sorter) {
      this.sorter = sorter;
   }

   /**
    * The given objects are copied into the underlying
    * array. If null, then an empty array is used.
    *
    * @param model the template list of underlying objects
    */
   public VectorModeler(Object[] model, BinaryPredicate p) {
      this.sorter = p;
      if (model == null)
         model = new Object[0];
      setUnderlyingModel(model);
   }

   /**
    * Constructor used by derived class that uses a different constructor
    * scheme.
    * @param model the source object array
    */
   VectorModeler(Object[] model) {
      this(model, null);
   }

   public VectorModeler(Array a) {
      this(a, null);
   }

   /**
    * Make a copy of the array, as the anchor for
    * providing automatic consistency between the
    * underlying data providing that the data
    * that is being modeled comes from a map or other
    * non-vector type of object.
    */
   public VectorModeler(Array a, BinaryPredicate p) {
      model = new Array(a);
      this.sorter = p;
      sort();
   }

   void setUnderlyingModel(Object[] objs) {
      synchronized(objs) {
         model = new Array(objs.length);
         for(int i = 0; i < objs.length; ++i)
            model.put(i, objs[i]);
      }
      sort();
   }

   public Array getUnderlyingModel() {
      return model;
   }

   void sort() {
      // don't sort unless events are enabled, otheriwse
      // the events generated cause out of sync vector model problems
      if (sorter != null && events) {
         Sorting.sort(model,sorter);
      }
   }

   /**
    * Where an item put at 'at' stands once sort() has run.
    */
   int positionOf(int at, Object object) {
      return (sorter != null && events) ? find(object) : at;
   }

   /**
    * Required - if a derived class changes the model through some
    * method, then hasChanged must be set to true so those derived methods
    * must all touch this method if getModel() is called.
    */
   public boolean isChanged() {
      return hasChanged;
   }

   /**
    * Return the 'i'th item in the vector.   This index starts
    * with 0, so i = 0 to (cnt-1)
    */
   public Object get(int idx) {

      return ((idx >= 0) && (idx < model.size())) ? model.at(idx) : null;
   }

   /**
    * How many items are in the vector?
    */
   public int getCount() {
      return model.size();
   }

   /**
    * find this object from the index set by search-means. For us this is using
    * equality as the test.
    */
   public int find(Object o) {

      int size = model.size();

      for(int i = 0; i < size; ++i) {
         if( model.at(i).equals(o))
            return i;
      }
      return -1;
   }

   //-------------------------------------------------------------------------------
   // listener handlers
   //

   /**
    * attach a model listener to the view, overriding
    * so that enabling can be checked on an event by event basis.
    */
   public void addModelListener(VectorModelListener vl) {
       modelListeners = EventMulticaster.add(modelListeners,vl);
   }

   public void removeModelListener(VectorModelListener vl) {
       modelListeners = EventMulticaster.remove(modelListeners,vl);
   }

   /**
    * dispatchers
    */
   void processModelEvent(VectorModelEvent e) {

      // event model for this class's own controls
      if( events && modelListeners != null )
         modelListeners.dispatch(e);

      // updates proxy for proxy model, if attached
      if (proxyModel != null)
         proxyModel.processEventFromVector(e);
   }

   //-------------------------------------------------------------------------------
   // protection
   //

   public boolean canSet(int idx, boolean bReload) {

      // return true if in range
      return (idx >= 0) && (idx < model.size());
   }

   /*********************************************************************************
    * Implementation of write-through methods
    ********************************************************************************/

   /**
    * Replace the 'i'th item of the vector (it must exist) with the
    * given 'item'.  This is done with respect to the items managed
    * by this view of the data (of course).
    */
   public void set(int idx, Object object) {

      model.put(idx, object);
      hasChanged = true;
      sort();
      processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_CHANGED, positionOf(idx, object)));
   }

   /**
    * A means of saying that item has been touched, and
    * would be appreciated if any referencing components could
    * redraw themselves.
    */
   public void touched(int i) {
      if (i < model.size()) {
         hasChanged = true;
         processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_TOUCHED, i));
      }
   }

   /**
    * The vector can grow and shrink.
    */
   public boolean isVariableSize() {
      return true;
   }

   /**
    * Add one item to the end of the vector
    */
   public void addItem(Object object) {
      model.add(object);
      hasChanged = true;
      sort();
      processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_ADDED, positionOf(model.size() - 1, object)));
   }

   /**
    * Add one item at index position 'at'. It is added to the array
    * at this position, and the vectorsize will be the original size + 1.
    */
   public void addItem(int at, Object object) {
      model.insert(at, object);
      hasChanged = true;
      sort();
      processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_ADDED, positionOf(at, object)));
   }

   /**
    * Remove the item at the given index.
    */
   public void remove(int idx) {

      // MatrixOnAVector proxy validates the removal call
      // it returns false if the remove should not be succesfully
      // completed.
      if (proxyModel != null && !proxyModel.allowRemove(idx))
         return;

      // otherwise, remove the object at the given index
      model.remove(idx);

      // alert dependent models
      hasChanged = true;
      processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_REMOVED, idx));
   }

   /**
    * reset the list.
    */
   public void removeAll() {
      // ask the proxy permission to erase the list
      if (proxyModel != null && !proxyModel.allowRemoveAll())
         return;
      model.clear();
      hasChanged = true;
      processModelEvent(new VectorModelEvent(this, VectorModelEvent.STRUCTURE_CHANGED));
   }

   /**
    * VectorModel demands implementation of this method.
    *
    * Enables/disables event posting
    */
   public void enableModelEvents(boolean enable) {
       if(events != enable) {
          events = enable;
          if(events) {
             sort();
             processModelEvent(new VectorModelEvent(this, VectorModelEvent.STRUCTURE_CHANGED));
          }
       }
   }
}
