package borland.jax.server;

import borland.jax.protocol.Protocol;
import borland.jax.protocol.ResourceDescriptor;
import borland.jax.util.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Dictionary;

public class Session implements Protocol
{
    ////
    // This is the resource returned to the client in the event of an erroneous request.
    //

    private static final byte[]
    bogusData = new byte[0];

    public static final ResourceDescriptor
    emptyResource = new ResourceDescriptor(bogusData, bogusData.length);


    ////
    // debug flag
    //
    private static final boolean
    performRedundantCheck = false;



    ////
    // internal storage constructs
    ////

    // (some of these are no longer used.  Clean me up!)
    private DataManager
        dataManager;


    private PackageManager
        packageManager;

    private Dictionary
        packages;




    ////
    // Data transfer constructs
    ////
    private ObjectOutputStream
        objectOut;

    private ObjectInputStream
        objectIn;



    ////
    // listener for the connection state
    ////
    private ConnectionState
        stateListener;



    //////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    public Session(

        Dictionary              packages,
        ObjectOutputStream      objectOut,
        ObjectInputStream       objectIn,

        ConnectionState         stateListener

        )
    {
        this.objectOut          = objectOut;
        this.objectIn           = objectIn;

        this.dataManager        = new DataManager();
        this.packageManager     = PackageManager.instance;

        ////
        // this is passed in by the caller.
        //
        this.packages           = packages;


        // The ConnectionState interface is told about the
        // state of this session
        //
        this.stateListener      = stateListener;
    }


    //////////////////////////////////////////////////////////////////////////
    // THREAD INTERFACE


    public void commence() {

        int instruction;
        long requestTotalTime = 0;

        int requestTotal = 0;

        // the requested resource; null when the request could not be read
        String resource = null;

        Thread.currentThread().getPriority();


        ////
        // loop, executing client orders.  A read exception
        // will terminate the server session thread.
        //
        for (/* nothing */ ; ; ) {

            try {

                // this is the first message in the client request sequence -- wait
                // for the next instruction.
                //
                stateListener.setState(ConnectionState.IDLE);
                instruction = objectIn.readInt();

            } catch (IOException ioEx) {
                // The client has disconnected, we can expect close() to be
                // called in the very near future.
                break;
            }


            ////
            // process the client order.  It must be either a terminate, or a load command.
            //
            switch (instruction) {
            case DISCONNECT:
                ////
                // client is properly terminating.
                //
                stateListener.setState(ConnectionState.DISCONNECTING);
                System.out.println(Res.getString(Res.Client_has_terminated_gracefully));
                return;

            case GET_RESOURCE:

                ////
                // retrieve, and parse the message from the client.
                //

                // set the system state to inidicate that we are handling a resource query.
                //
                stateListener.setState(ConnectionState.FETCHING_RESOURCE);
                resource = null;

                try {

                    Object gen = objectIn.readObject();

                    if (gen instanceof String)
                        resource = (String) gen;

                } catch (ClassNotFoundException cnfEx) {
                    Util.unexpectedException(cnfEx);

                } catch (IOException ioEx) {
                    Util.unexpectedException(ioEx);
                }

                ////
                // Retrieve the data bytes that are associated with the query string.
                //
                long startTime = System.currentTimeMillis();
                String temp = resource;

                byte[] data = temp == null ? null : packageManager.getBytes(packages, temp);

                // accumulate the time spent reading resources
                requestTotalTime += System.currentTimeMillis() - startTime;

                Object rd = null;

                ////

                if (data != null && data.length != 0) {

                    rd = new ResourceDescriptor(data, data.length);

                } else {

                    // this is a special request -- see if we have to return a re-jarred hunk of pckage
                    // data.
                    if (temp != null && temp.startsWith(PACKAGE_REQUEST))
                        rd = packageManager.getPackageBytes(packages, temp.substring(8));

                    if ((data == null || data.length == 0) && rd == null) {
                        // it was not even a request to create a jar along the fly, so this is bogus;
                        // log it.
                        System.err.println(Res.format(Res.unable_to_locate_data_for, temp));
                        rd = emptyResource;
                    }
                }

                ////
                // If there is no error, we respond with the data we just retrieved.
                // Otherwise, we return the empty resource.
                //
                try {

                    objectOut.writeObject(rd);
                    objectOut.flush();

                } catch (IOException ioEx) {
                    Util.unexpectedException(ioEx);
                }

                break;

            default:
                // an instruction that our protocol does not know
                //
                System.err.println(Res.format(Res.Ignoring_unrecognized_request, Integer.toString(instruction)));
                break;
            }
        }
    }
}
