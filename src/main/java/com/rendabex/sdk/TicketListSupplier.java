package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

/**
 * Loader for the ticket list; call() returns the service's request object as it comes.
 */
public class TicketListSupplier implements AbsView.Task<MyTicketsRequest> {

	final PrizesView prizesView;
	
	public TicketListSupplier(PrizesView prizesView) {
		this.prizesView = prizesView;
	}
	
	@Override
	public MyTicketsRequest call() {
		return Apis.getInstance().getGamehallService().getMyTickets();
	}

}
