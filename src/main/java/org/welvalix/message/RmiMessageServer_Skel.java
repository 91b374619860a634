/*
 * Server-side RMI skeleton for the single processRmi operation. It checks the call's method or
 * interface hash and reads the Message argument. It then calls the server and writes back the
 * MessageResponse. Any other operation number is rejected.
 */
package org.welvalix.message;

public final class RmiMessageServer_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("org.welvalix.message.MessageResponse processRmi(org.welvalix.message.Message)")
    };
    
    private static final long interfaceHash = 5815581739627815021L;
    
    public java.rmi.server.Operation[] getOperations() {
	// A clone is returned, so callers cannot change the shared static array.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    @SuppressWarnings("unchecked")
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws Exception
    {

	int __method = opnum;
	
	// A negative opnum means the call names its method by hash. That hash must match the only
	// method, which then becomes index 0. A non-negative opnum instead needs a matching interface
	// hash.
	if (__method < 0) {
	    if (hash != 4302635672348616162L) {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	    
	    __method = 0;

	} else {
	    if (hash != interfaceHash) {
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	    }
	}
	
	org.welvalix.message.RmiMessageServer server = (org.welvalix.message.RmiMessageServer) obj;
	
	switch (__method) {
	    
	case 0: {
	    org.welvalix.message.Message $param_Message_1;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		$param_Message_1 = (org.welvalix.message.Message) in.readObject();
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } 
	    catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The input stream is released even if reading fails, and before the server method runs.
		theCall.releaseInputStream();
	    }
	    
	    org.welvalix.message.MessageResponse $result = server.processRmi($param_Message_1);
	    
	    try {
		// Passing true marks a normal return, not an exception result.
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
